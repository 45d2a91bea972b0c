/*
 * Makes, lists and enters rooms through the client's room screens. make() fills the three fields
 * of the make-room form in order, title, member count and password, then presses a button and
 * returns the phone so the caller can wait for the result. The tests check the form's input
 * checks, the lock icon for password rooms, a wrong password and a full room.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import phone.Phone;

/** The chat client: making, listing and entering rooms. */
class RoomTest {
	@BeforeAll
	static void server() throws Exception {
		Phone.server();
	}

	/** From the room list: 방개설, the three fields, then a button. */
	static Phone make(Phone phone, String title, String count, String password, String button) {
		// Each type() below goes to the n-th field on the form: 1 title, 2 count, 3 password.
		phone.choose("command 방개설").screen("shell 채팅방 만들기");
		phone.type(1, title).screen("field: " + title);
		phone.type(2, count).screen("field: " + count);
		phone.type(3, password).screen("field: " + password);
		return phone.choose(button);
	}

	@Test
	void makeRoomChecksFieldsAndTitles() throws Exception {
		Phone phone = Phone.login("maker");
		// The form shows a limit of 9 members.
		phone.choose("command 방개설").screen("shell 채팅방 만들기", "인원 (최대 : 9 명)");
		phone.choose("(만들기)").output("채팅방제목을 입력하세요!");
		phone.type(1, "first").screen("field: first");
		phone.choose("(만들기)").output("인원을 입력하세요!");
		// 취소 clears both the title and the count fields.
		phone.choose("(취소)").screen("1) field: \n", "2) field: \n");
		phone.type(1, "first").screen("field: first");
		phone.type(2, "3").screen("field: 3");
		phone.choose("(만들기)").screen("first [left_chat01.png]");
		// A room with a password shows left_chat02, and an open room shows left_chat01.
		make(phone, "second", "2", "pw", "(만들기)").screen("first [left_chat01.png]", "second [left_chat02.png]");
		// The count and password differ, but the same title is refused.
		make(phone, "first", "4", "", "(만들기)").output("채팅방 제목중복 !");
	}

	@Test
	void enterRoomChecksChoiceAndPassword() throws Exception {
		Phone phone = Phone.login("guest");
		make(phone, "locked", "5", "key", "(만들기)").screen("locked [left_chat02.png]");
		phone.choose("command 채팅방참여").output("대화방을 먼저 선택하세요 !");
		phone.choose("locked").screen("* locked");
		phone.choose("command 채팅방참여").screen("dialog 비밀번호", "field:");
		// "KEY" differs from the real password only in case, and the client refuses it.
		phone.send("KEY").screen("field: KEY");
		phone.send("ok").output("암호가 틀립니다!");
		phone.choose("command 채팅방참여").screen("dialog 비밀번호");
		phone.send("key").screen("field: key");
		phone.send("ok").screen("shell locked [title_chat07.png]", "box:");
	}

	@Test
	void fullRoomIsRefused() throws Exception {
		// The peer makes a room for one member and fills it.
		try (Peer peer = new Peer("alone").enter("single", 1, "")) {
			Phone phone = Phone.login("late");
			phone.screen("single [left_chat01.png]");
			phone.choose("single").screen("* single");
			// Entering the full room fails, and the phone stays on the room list.
			phone.choose("command 채팅방참여").output("StandbyRoom.showLoginFailDlg().로그인 실패 !");
			phone.screen("single [left_chat01.png]");
			// Service 10 returns a count and then a pair of strings for each member, so field 0 is
			// the number of members.
			peer.send(10, peer.room);
			assertEquals(1, (byte) peer.read(10)[0], "only the first member is in the room");
		}
	}
}
