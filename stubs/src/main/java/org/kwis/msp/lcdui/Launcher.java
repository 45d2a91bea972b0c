package org.kwis.msp.lcdui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * The handset's part, in place of a WIPI phone: java org.kwis.msp.lcdui.Launcher JLET [args]
 * starts the Jlet and prints its screen; each console line is an input (see Display.input).
 */
public final class Launcher {
	private Launcher() {
	}

	/**
	 * Starts the Jlet on a display of its own and returns it; as on the handset, startApp runs on
	 * the event thread, which takes input once it returns.
	 */
	public static Jlet start(String jlet, String[] args) throws ReflectiveOperationException {
		Display display = Display.current = new Display();
		Jlet app = (Jlet) Class.forName(jlet).getDeclaredConstructor().newInstance();
		daemon(() -> {
			app.startApp(args);
			for (;;)
				display.input(display.readLine());
		});
		return app;
	}

	public static void send(String line) {
		Display.current.events.add(line);
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		start(args[0], Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			send(line);
		// the input has ended: the last screens print, then the handset is off
		Thread.sleep(1000);
		System.exit(0);
	}
}
