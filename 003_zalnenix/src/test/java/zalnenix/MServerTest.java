package zalnenix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import phone.Phone;

/** Each client's text becomes a line of MServer's list; destroyApp frees the port. */
class MServerTest {
	static void client(String text) throws Exception {
		try (Socket s = Phone.connect(10000)) {
			s.getOutputStream().write(text.getBytes());
			assertEquals(-1, s.getInputStream().read(), "the server closes the connection");
		}
	}

	@Test
	void clientsTextsAreListedAndScrolled() throws Exception {
		Phone phone = Phone.start("zalnenix.MServer");
		phone.screen("SCROLLLIST", " waiting...");
		client("hello");
		phone.screen("\n  hello\n");
		client("hi");
		phone.screen("\n  hello\n  hi\n");
		phone.send("key down").screen("SCROLLLIST", " waiting...", "\n  hello\n  hi\n");
		phone.send("key up").screen("SCROLLLIST", " waiting...", "\n  hello\n  hi\n");
		((MServer) phone.app).destroyApp(true);
		// The accept thread may hold the port for a moment after the close.
		for (int i = 0;; i++) {
			try {
				new ServerSocket(10000).close();
				return;
			} catch (IOException e) {
				if (i > 100)
					throw e;
				Thread.sleep(50);
			}
		}
	}
}
