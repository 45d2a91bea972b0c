/*
 * Drives the chat client through a room: chatting, the chat menu and invitations. Each test logs
 * the client in with Phone, then uses one or more Peer sockets as the other users, so it can check
 * both the client's screen and the frames the server relays. Phone.server() starts the server
 * once; a later call returns at once.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import phone.Phone;

/** The chat client: chatting, the chat menu and invitations. */
class ChatTest {
	@BeforeAll
	static void server() throws Exception {
		Phone.server();
	}

	/** Logs in, makes an open room and enters it. */
	static Phone inRoom(String id, String title) throws Exception {
		Phone phone = Phone.login(id);
		// Makes an open room with room for 5; an open room shows with the left_chat01 icon.
		RoomTest.make(phone, title, "5", "", "(만들기)").screen(title + " [left_chat01.png]");
		// Choosing a room only marks it with "* ", and 채팅방참여 then enters the marked room.
		phone.choose(title).screen("* " + title);
		phone.choose("command 채팅방참여").screen("shell " + title + " [title_chat07.png]", "box:");
		return phone;
	}

	@Test
	void chatShowsMessagesNewestFirst() throws Exception {
		Phone phone = inRoom("talker", "talk");
		// The peer joins the same room by looking up its number in the room list.
		try (Peer peer = new Peer("friend").join("talk")) {
			phone.screen("[friend]접속!");
			phone.type(1, "hello").screen("field: hello");
			phone.send("key ok").screen("[talker]hello", "field: \n");
			// A service 12 frame holds two bytes and two strings, so fields 2 and 3 are the sender
			// and the text.
			assertArrayEquals(new Object[] { "talker", "hello" }, Arrays.copyOfRange(peer.read(12), 2, 4));
			// The peer reads its own line back, which shows the server sends a chat line to every
			// member, the sender too.
			peer.send(12, peer.room, peer.serial, "friend", "hi");
			assertEquals("hi", peer.read(12)[3]);
			phone.screen("[friend]hi\n    [talker]hello\n    [friend]접속!");
			// Three spaces count as blank input.
			phone.type(1, "   ").screen("field:    \n");
			phone.send("key ok").screen("box:");
			peer.send(12, peer.room, peer.serial, "friend", "again");
			// The next 12 frame the peer sees is "again", so no frame was sent for the blank line
			// in between.
			assertEquals("again", peer.read(12)[3], "blank input is not sent");
			peer.send(14, peer.room, peer.serial, "friend");
			phone.screen("[friend]로그아웃!");
			phone.type(1, "x").screen("field: x");
			// After the peer's service 14 frame, sending a line takes the phone back to the room
			// list, where the room talk still shows.
			phone.send("key ok").screen("title_chat03.png", "talk [left_chat01.png]");
		}
	}

	@Test
	void menuListsMembersAndSwitchesBack() throws Exception {
		Phone phone = inRoom("host", "menu");
		try (Peer peer = new Peer("member").join("menu")) {
			phone.screen("[member]접속!");
			// The first soft2 opens a menu with three commands.
			phone.send("key soft2").screen("command 초대", "command 방참여자보기", "command 대화방으로");
			// The second soft2 closes the menu, and the chat box with the join line is still
			// there.
			phone.send("key soft2").screen("field:", "[member]접속!");
			phone.send("key soft2").screen("command 방참여자보기");
			phone.choose("command 방참여자보기").screen("title_chat06.png", "host", "member");
			phone.choose("command 대화방으로").screen("shell menu [title_chat07.png]", "field:");
		}
	}

	@Test
	void invitingAWaitingUser() throws Exception {
		Phone phone = inRoom("inviter", "party");
		try (Peer waiting = new Peer("waiting")) {
			phone.send("key soft2").screen("command 초대");
			// The invite list shows users who are online but in no room, here only the peer.
			phone.choose("command 초대").screen("title_chat05.png", "waiting");
			phone.choose("waiting").screen("* waiting");
			phone.choose("command 초대").screen("shell party");
			// An invite frame (service 18) holds a byte, two strings and two bytes: field 1 is the
			// inviter and field 2 the room title.
			Object[] invite = waiting.read(18);
			assertEquals("inviter", invite[1]);
			assertEquals("party", invite[2]);
			// The invited user sends service 20 back with the invite's first field and its own id,
			// and the inviter sees the rejection.
			waiting.send(20, invite[0], "waiting");
			phone.screen("[waiting]초대거절!");
		}
	}

	@Test
	void invitedUserEntersWithoutPasswordAndRejectsTheOthers() throws Exception {
		try (Peer first = new Peer("first").enter("roomA", 5, "secret");
				Peer second = new Peer("second").enter("roomB", 5, "")) {
			Phone phone = Phone.login("invited");
			phone.screen("roomA [left_chat02.png]", "roomB [left_chat01.png]");
			// Both peers invite the new user by service 17; the reply's first byte is 1 for the
			// first invite.
			first.send(17, first.room, "first", (byte) 99, "invited", (byte) 0);
			assertEquals((byte) 1, first.read(17)[0]);
			second.send(17, second.room, "second", (byte) 99, "invited", (byte) 0);
			// Each invite changes that room's icon to left_sms01, the locked room too.
			phone.screen("roomA [left_sms01.png]", "roomB [left_sms01.png]");
			phone.choose("roomA").screen("* roomA");
			// roomA has a password, but entering it after an invite goes straight to the chat
			// screen with no password dialog.
			phone.choose("command 채팅방참여").screen("shell roomA [title_chat07.png]");
			assertEquals("invited", first.read(19)[1]);
			// The other inviter gets a service 20 frame with the invited id, the same frame a
			// rejection uses.
			assertEquals("invited", second.read(20)[0]);
		}
	}
}
