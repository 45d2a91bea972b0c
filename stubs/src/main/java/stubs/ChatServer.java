package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Stand-in for the chat server, which is not part of this project: a small working server for
 * the protocol that ClientUnit speaks (see chat-protocol.md). java stubs.ChatServer [PORT],
 * port 20000 by default. Every frame is check byte 1, option 0, service, then the body; a
 * string is a two-byte length and its bytes.
 */
public class ChatServer {
	private static final byte STANDBY_ROOM = 99;

	static class User {
		String id;
		byte serial;
		byte room = STANDBY_ROOM;
		DataOutputStream out;
	}

	static class Room {
		byte no;
		String title;
		byte max;
		String password;
	}

	private final Vector<User> users = new Vector<>();
	private final Vector<Room> rooms = new Vector<>();

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 20000);
		ChatServer chat = new ChatServer();
		System.out.println("chat server on port " + server.getLocalPort());
		for (;;) {
			Socket socket = server.accept();
			new Thread(() -> chat.serve(socket)).start();
		}
	}

	private void serve(Socket socket) {
		User me = new User();
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			me.out = new DataOutputStream(socket.getOutputStream());
			for (;;) {
				in.readByte();
				in.readByte();
				byte service = in.readByte();
				synchronized (this) {
					if (!handle(me, service, in))
						return;
				}
			}
		} catch (IOException e) {
			// the connection is gone
		} finally {
			synchronized (this) {
				users.remove(me);
			}
		}
	}

	/** Reads one request's body and answers it; false once the user has left. */
	private boolean handle(User me, byte service, DataInputStream in) throws IOException {
		switch (service) {
		case 5: { // login
			String id = string(in);
			if (user(id) != null) {
				send(me, 5, (byte) 0x10, STANDBY_ROOM, (byte) 0);
				break;
			}
			me.id = id;
			me.serial = freeSerial();
			users.add(me);
			send(me, 5, (byte) 1, STANDBY_ROOM, me.serial);
			break;
		}
		case 6: { // make a room
			Room room = new Room();
			room.max = in.readByte();
			room.title = string(in);
			in.readByte();
			room.password = string(in);
			room.no = freeRoom();
			if (room(room.title) != null) {
				send(me, 6, (byte) 16);
			} else if (room.no < 0) {
				send(me, 6, (byte) 0);
			} else {
				rooms.add(room);
				send(me, 6, (byte) 1);
			}
			break;
		}
		case 8: { // room list
			Vector<Object> body = new Vector<>();
			body.add((byte) rooms.size());
			for (Room r : rooms) {
				body.add(r.no);
				body.add(r.title);
				body.add(r.max);
				body.add(r.password);
			}
			send(me, 8, body.toArray());
			break;
		}
		case 10: // members of a room
			send(me, 10, userList(in.readByte()));
			break;
		case 11: // exit
			send(me, 11);
			return false;
		case 12: { // message to the room
			byte room = in.readByte();
			byte serial = in.readByte();
			String id = string(in);
			String text = string(in);
			for (User u : members(room))
				send(u, 12, room, serial, id, text);
			break;
		}
		case 13: { // enter a room
			string(in);
			byte no = in.readByte();
			in.readByte();
			Room room = room(no);
			if (room == null || members(no).size() >= room.max) {
				send(me, 13, (byte) 0, (byte) -1, no);
				break;
			}
			for (User u : members(no))
				send(u, 19, (byte) 1, me.id);
			me.room = no;
			send(me, 13, (byte) 1, me.serial, no);
			break;
		}
		case 14: { // leave a room
			byte room = in.readByte();
			in.readByte();
			string(in);
			me.room = STANDBY_ROOM;
			send(me, 14, (byte) 1, me.serial);
			for (User u : members(room))
				send(u, 15, me.serial, me.id);
			break;
		}
		case 16: // waiting users
			send(me, 16, userList(STANDBY_ROOM));
			break;
		case 17: { // invite a waiting user
			byte room = in.readByte();
			String inviter = string(in);
			in.readByte();
			String invitee = string(in);
			in.readByte();
			User u = user(invitee);
			boolean delivered = u != null && u.room == STANDBY_ROOM && room(room) != null;
			if (delivered)
				send(u, 18, room, inviter, room(room).title, (byte) 1, (byte) 0);
			send(me, 17, (byte) (delivered ? 1 : 0));
			break;
		}
		case 20: { // invitation turned down
			byte room = in.readByte();
			String id = string(in);
			for (User u : members(room))
				send(u, 20, id);
			break;
		}
		default:
			throw new IOException("unknown service " + service);
		}
		return true;
	}

	private User user(String id) {
		for (User u : users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	private Room room(String title) {
		for (Room r : rooms)
			if (r.title.equals(title))
				return r;
		return null;
	}

	private Room room(byte no) {
		for (Room r : rooms)
			if (r.no == no)
				return r;
		return null;
	}

	private Vector<User> members(byte room) {
		Vector<User> members = new Vector<>();
		for (User u : users)
			if (u.room == room)
				members.add(u);
		return members;
	}

	/** Count, then id and serial (in decimal) of each user in the room. */
	private Object[] userList(byte room) {
		Vector<Object> body = new Vector<>();
		Vector<User> members = members(room);
		body.add((byte) members.size());
		for (User u : members) {
			body.add(u.id);
			body.add(String.valueOf(u.serial));
		}
		return body.toArray();
	}

	private byte freeSerial() {
		for (byte serial = 1; serial > 0; serial++) {
			boolean used = false;
			for (User u : users)
				used |= u.serial == serial;
			if (!used)
				return serial;
		}
		return 0;
	}

	/** Rooms are numbered 1 to 98; -1 when all are taken. */
	private byte freeRoom() {
		for (byte no = 1; no < STANDBY_ROOM; no++)
			if (room(no) == null)
				return no;
		return -1;
	}

	private static String string(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readShort()];
		in.readFully(bytes);
		return new String(bytes);
	}

	/** One frame: a Byte field is a byte, a String field a two-byte length and its bytes. */
	public static byte[] frame(int service, Object... body) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(frame);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(service);
		for (Object field : body) {
			if (field instanceof String) {
				byte[] bytes = ((String) field).getBytes();
				out.writeShort(bytes.length);
				out.write(bytes);
			} else {
				out.writeByte((Byte) field);
			}
		}
		return frame.toByteArray();
	}

	private static void send(User to, int service, Object... body) throws IOException {
		to.out.write(frame(service, body));
		to.out.flush();
	}
}
