package phone;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lcdui.Launcher;

import stubs.ChatServer;

/**
 * Drives a Jlet through the handset stand-in and reads its screen prints, with the chat server
 * stand-in on port 20000.
 */
public final class Phone {
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static boolean serving;
	private int mark = OUT.size();
	/** The Jlet that start() started. */
	public Jlet app;

	static {
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) {
				synchronized (OUT) {
					OUT.write(b, off, len);
				}
				console.write(b, off, len);
			}
		}, true, UTF_8));
		System.setProperty("chat.server", "127.0.0.1");
	}

	/** Starts the chat server stand-in, once for the test class. */
	public static synchronized void server() throws Exception {
		if (serving)
			return;
		run(() -> {
			try {
				ChatServer.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		connect(20000).close();
		serving = true;
	}

	/** Runs a program's main loop on a daemon thread, which ends with the test JVM. */
	public static void run(Runnable main) {
		Thread t = new Thread(main);
		t.setDaemon(true);
		t.start();
	}

	/** Connects to a server on this machine once it listens, with reads that time out. */
	public static Socket connect(int port) throws Exception {
		for (int i = 0;; i++) {
			try {
				Socket s = new Socket("127.0.0.1", port);
				s.setSoTimeout(10000);
				return s;
			} catch (IOException e) {
				if (i > 100)
					throw e;
				Thread.sleep(50);
			}
		}
	}

	/** Reads the console output from now on. */
	public static Phone console() {
		return new Phone();
	}

	public static Phone start(String jlet) throws Exception {
		Phone phone = new Phone();
		phone.app = Launcher.start(jlet, new String[0]);
		return phone;
	}

	/** Logs in from the intro screen of the chat client and waits for the room list. */
	public static Phone login(String id) throws Exception {
		Phone phone = start("Main");
		phone.screen("command 채팅");
		phone.choose("command 채팅").screen("대화명 입력");
		phone.type(1, id).choose("(입장)").screen("title_chat03.png", "1) * ");
		return phone;
	}

	public Phone send(String line) {
		mark = OUT.size();
		Launcher.send(line);
		return this;
	}

	/** Chooses the item whose line holds the text, on the last screen. */
	public Phone choose(String text) {
		return send(item(text));
	}

	/** Types into the n-th text field of the last screen. */
	public Phone type(int n, String text) {
		Matcher m = Pattern.compile("(\\d+)\\) field:").matcher(last());
		for (int i = 0; i < n; i++)
			m.find();
		return send(m.group(1) + " " + text);
	}

	String item(String text) {
		for (String line : last().split("\n"))
			if (line.contains(text) && line.matches("\\s*\\d+\\) .*"))
				return line.trim().split("\\)")[0];
		throw new AssertionError("no item " + text + " on\n" + last());
	}

	private static String output(int from) {
		synchronized (OUT) {
			byte[] all = OUT.toByteArray();
			return new String(all, from, all.length - from, UTF_8);
		}
	}

	private static String last() {
		String out = output(0);
		int start = out.lastIndexOf("==== screen\n");
		int end = out.indexOf("\n====\n", start);
		while (end < 0) {
			start = out.lastIndexOf("==== screen\n", start - 1);
			end = out.indexOf("\n====\n", start);
		}
		return out.substring(start, end + 1);
	}

	/** Waits for a screen, printed since the last input, that shows all the texts. */
	public String screen(String... texts) {
		return await(true, texts);
	}

	/** Waits until the output since the last input holds all the texts. */
	public String output(String... texts) {
		return await(false, texts);
	}

	private String await(boolean screen, String... texts) {
		String seen = "";
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			String since = output(mark);
			seen = screen ? (since.contains("\n====\n") ? last() : "") : since;
			if (Arrays.stream(texts).allMatch(seen::contains))
				return seen;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		return fail("waited for " + Arrays.toString(texts) + " in\n" + seen);
	}
}
