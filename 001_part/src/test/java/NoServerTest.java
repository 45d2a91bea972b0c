/*
 * Expects the network failure message when login is tried and this class never calls
 * Phone.server().
 */
import org.junit.jupiter.api.Test;

import phone.Phone;

/** Logging in without a chat server. */
class NoServerTest {
	@Test
	void loginWithoutServerFails() throws Exception {
		Phone phone = Phone.start("Main");
		phone.screen("command 채팅");
		phone.choose("command 채팅").screen("대화명 입력");
		phone.type(1, "lee").choose("(입장)").output("네트워크 실패!");
	}
}
