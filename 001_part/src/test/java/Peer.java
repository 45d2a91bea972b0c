import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import stubs.ChatServer;

/** A second chat user: a plain socket client that speaks the chat protocol. */
final class Peer implements AutoCloseable {
	/** Body of each service from the server: b a byte, s a string, * a count of what follows. */
	private static final String[] BODIES = { "", "", "", "", "", "bbb", "b", "", "*bsbs", "", "*ss", "", "bbss",
			"bbb", "bb", "bs", "*ss", "b", "bssbb", "bs", "s" };

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	final String id;
	final byte serial;
	byte room = 99;

	Peer(String id) throws Exception {
		this.id = id;
		socket = Phone.connect(20000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(5, id);
		serial = (Byte) read(5)[2];
	}

	void send(int service, Object... body) throws IOException {
		out.write(ChatServer.frame(service, body));
		out.flush();
	}

	/** Reads frames until one of the service comes, and returns its fields. */
	Object[] read(int service) throws IOException {
		for (;;) {
			in.readByte();
			in.readByte();
			int got = in.readByte();
			String body = BODIES[got];
			List<Object> fields = new ArrayList<>();
			int times = 1;
			if (body.startsWith("*")) {
				times = in.readByte();
				fields.add((byte) times);
				body = body.substring(1);
			}
			for (int t = 0; t < times; t++)
				for (char c : body.toCharArray())
					fields.add(c == 'b' ? (Object) in.readByte() : string());
			if (got == service)
				return fields.toArray();
		}
	}

	private String string() throws IOException {
		byte[] bytes = new byte[in.readShort()];
		in.readFully(bytes);
		return new String(bytes);
	}

	/** Makes a room and enters it. */
	Peer enter(String title, int max, String password) throws IOException {
		send(6, (byte) max, title, (byte) 0, password);
		read(6);
		return join(title);
	}

	Peer join(String title) throws IOException {
		send(8);
		Object[] rooms = read(8);
		for (int i = 1; i < rooms.length; i += 4)
			if (rooms[i + 1].equals(title))
				room = (Byte) rooms[i];
		send(13, id, room, serial);
		read(13);
		return this;
	}

	public void close() throws IOException {
		socket.close();
	}
}
