/*
 * Walks the chat client from the intro through the nickname screen to the room list and back to
 * the intro. The server starts with no rooms, so the list is empty. A Peer that holds a name lets
 * a test check how the client handles a name that is already taken.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import phone.Phone;

/** The chat client from the intro to the room list and back, on a chat server that has no rooms. */
class LoginTest {
	@BeforeAll
	static void server() throws Exception {
		Phone.server();
	}

	@Test
	void introOpensTheNicknameScreen() throws Exception {
		Phone phone = Phone.start("Main");
		phone.screen("image [intro_chat.png]", "command 채팅 [bott_chat01.png]");
		phone.choose("command 채팅").screen("shell 채팅 대기실 입장", "field:", "(입장)");
	}

	@Test
	void nicknameScreenChecksClearsAndHelps() throws Exception {
		Phone phone = Phone.start("Main");
		phone.screen("command 채팅");
		phone.choose("command 채팅").screen("대화명 입력");
		// The empty-id check shows a dialog, not a new screen, so the test waits on output()
		// instead of screen().
		phone.choose("(입장)").output("dialog 주의", "아이디 입력 !");
		phone.type(1, "someone").screen("field: someone");
		// 취소 clears the nickname field.
		phone.choose("(취소)").screen("1) field: \n");
		phone.choose("(한글)").screen("shell 채팅 도움말", "위피 채팅");
		phone.choose("(이전)").screen("shell 채팅 대기실 입장");
	}

	@Test
	void loginShowsTheEmptyRoomList() throws Exception {
		Phone phone = Phone.login("lee");
		phone.screen("개설된 채팅방이 없습니다 !");
		phone.choose("command 채팅방참여").output("채팅방이 존재하지 않습니다 !");
	}

	@Test
	void nameInUseIsRefused() throws Exception {
		try (Peer peer = new Peer("kim")) {
			Phone phone = Phone.start("Main");
			phone.screen("command 채팅");
			phone.choose("command 채팅").screen("대화명 입력");
			// kim is held by the peer while the try block runs, so the server refuses the name and
			// a new one is needed.
			phone.type(1, "kim").choose("(입장)").output("아이디 중복 !");
			phone.type(1, "kim2").choose("(입장)").screen("title_chat03.png");
		}
	}

	@Test
	void exitLogsOutAndLoginWorksAgain() throws Exception {
		Phone phone = Phone.login("park");
		phone.choose("command 종료").screen("image [intro_chat.png]");
		// Tries up to about 100 times, 50 ms apart, because the logout reaches the server after
		// the intro shows; a positive serial in the reply means the name was accepted.
		for (int i = 0;; i++) {
			try (Peer peer = new Peer("park")) {
				if (peer.serial > 0)
					break;
			}
			assertTrue(i < 100, "the name is free again after 종료");
			Thread.sleep(50);
		}
		phone.choose("command 채팅").screen("대화명 입력");
		phone.type(1, "park").choose("(입장)").screen("title_chat03.png");
	}
}
