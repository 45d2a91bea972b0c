/*
 * Checks the plain Java servers over loopback: an echo server, a tic-tac-toe matchmaker, a UDP
 * listener, and hello. Each server's main runs on a daemon thread through Phone.run, and
 * Phone.console() captures what it prints from that point on. The tic-tac-toe messages use a
 * 10-character length header that send() and read() write and parse.
 */
package dravivan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import phone.Phone;

/** The plain Java servers and hello, over loopback. */
class ServersTest {
	@Test
	void echoServerAnswersEachClient() throws Exception {
		Phone.run(() -> EchoServer.main(new String[0]));
		try (Socket first = Phone.connect(10000); Socket second = Phone.connect(10000)) {
			// The later connection is answered first, which shows the server does not serve
			// clients strictly in connect order.
			for (Socket s : new Socket[] { second, first }) {
				String text = s == first ? "hi" : "there";
				OutputStream out = s.getOutputStream();
				// A request is one length byte followed by the text, and the reply is also one
				// length byte, then "RE>" and the text.
				out.write(text.length());
				out.write(text.getBytes());
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] reply = new byte[in.read()];
				in.readFully(reply);
				assertEquals("RE>" + text, new String(reply));
			}
		}
	}

	static void send(Socket s, String message) throws Exception {
		// Pads the length with spaces to 10 characters, for example "M_SELECT:4" gets the header
		// "10" followed by 8 spaces.
		String length = (message.length() + "          ").substring(0, 10);
		s.getOutputStream().write((length + message).getBytes());
	}

	static String read(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] length = new byte[10];
		in.readFully(length);
		byte[] message = new byte[Integer.parseInt(new String(length).trim())];
		in.readFully(message);
		return new String(message);
	}

	@Test
	void tictactoeServerPairsAndRelays() throws Exception {
		Phone console = Phone.console();
		// With no port argument, main prints its usage and returns, so here it runs on the test
		// thread.
		TictactoeServer.main(new String[0]);
		console.output("Usage: java TictactoeServer [PORT]");

		Phone.run(() -> TictactoeServer.main(new String[] { "10001" }));
		try (Socket cut = Phone.connect(10001)) {
			assertEquals("M_BUDDYWAITING:-", read(cut));
			// The header promises 10 bytes but only 4 follow, and linger 0 makes the close reset
			// the connection, so the server logs a client that left and the thread that dies.
			cut.getOutputStream().write("10        M_EX".getBytes());
			Thread.sleep(500);
			cut.setSoLinger(true, 0);
		}
		console.output("스스로 나갔다", "Dying 0");
		console = Phone.console();
		// A client that closes normally while waiting is also logged as leaving, and the death
		// count goes up to 1.
		try (Socket left = Phone.connect(10001)) {
			assertEquals("M_BUDDYWAITING:-", read(left));
		}
		console.output("스스로 나갔다", "Dying 1");
		try (Socket a = Phone.connect(10001)) {
			assertEquals("M_BUDDYWAITING:-", read(a), "a waiting user that left is not asked");
			try (Socket b = Phone.connect(10001)) {
				// When b connects, the waiting a is asked first, and a's answer starts the game
				// with a going first.
				assertEquals("M_BUDDYFIND:-", read(a));
				send(a, "M_BUDDYFIND:-");
				assertEquals("M_GAMESTART:TRUE", read(a));
				assertEquals("M_GAMESTART:FALSE", read(b));
				// Moves and new-game requests are passed through unchanged to the other player.
				send(a, "M_SELECT:4");
				assertEquals("M_SELECT:4", read(b));
				send(b, "M_NEWGAME:-");
				assertEquals("M_NEWGAME:-", read(a));
				send(a, "M_EXIT:-");
				// When a exits, b goes back to waiting.
				assertEquals("M_BUDDYLEFT_WAITING:-", read(b));
				a.close();
				console.output("Dying 2");
				try (Socket c = Phone.connect(10001)) {
					// A new client c makes the server ask b, the one still waiting.
					assertEquals("M_BUDDYFIND:-", read(b), "b waits alone once a has left");
				}
			}
		}
	}

	@Test
	void udpServerReportsEachDatagram() throws Exception {
		Phone console = Phone.console();
		Phone.run(() -> UDPserver.main(new String[0]));
		// Waits for the server to bind before sending, because a datagram sent earlier would be
		// lost.
		console.output("waiting...");
		try (DatagramSocket socket = new DatagramSocket()) {
			byte[] data = "ping".getBytes();
			socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 5000));
		}
		console.output("received...");
	}

	@Test
	void helloPrintsHello() {
		Phone console = Phone.console();
		hello.main(new String[0]);
		// Expects "hello" followed by a line break.
		console.output("hello\n");
	}
}
