package org.kwis.msp.lcdui;

import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Stand-in for the WIPI handset platform: the card stack, printed as text. One event thread
 * (see Launcher) takes console lines, callSerially work and repaints from one queue.
 */
public class Display {
	static volatile Display current = new Display();

	final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
	private final Vector<Card> cards = new Vector<>();
	private Vector<Consumer<String>> items = new Vector<>();
	private final PrintStream out = System.out;
	private boolean dirty;
	private String printed = "";

	public static Display getDefaultDisplay() {
		return current;
	}

	public void callSerially(Runnable r) {
		events.add(r);
	}

	public void pushCard(Card card) {
		cards.add(card);
		changed();
	}

	public void removeCard(Card card) {
		cards.remove(card);
		changed();
	}

	/** Game actions 1, 2, 5, 6 and 90 for up, left, right, down and select. */
	public static int getGameAction(int key) {
		switch (key) {
		case -1: return 1;
		case -3: return 2;
		case -4: return 5;
		case -2: return 6;
		case -5: return 90;
		default: return 0;
		}
	}

	/** Asks the event thread for a new print of the screen. */
	public synchronized void changed() {
		if (!dirty) {
			dirty = true;
			events.add((Runnable) () -> print(false));
		}
	}

	/** Runs the queued work on the calling (event) thread until a console line comes. */
	public String readLine() {
		for (;;) {
			Object event;
			try {
				event = events.take();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (event instanceof String)
				return (String) event;
			try {
				((Runnable) event).run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** Prints the cards bottom to top; a repaint that changed nothing is not printed again. */
	void print(boolean always) {
		synchronized (this) {
			dirty = false;
		}
		if (this != current)
			return; // a display that Launcher.start has replaced
		Screen s = new Screen();
		try {
			for (Card card : cards.toArray(new Card[0]))
				card.print(s);
		} catch (RuntimeException e) {
			// a card that cannot paint; a screen still being built prints again on its next change
			e.printStackTrace(out);
			return;
		}
		s.line("====");
		items = s.items;
		if (!always && printed.equals(s.text.toString()))
			return;
		printed = s.text.toString();
		out.print(printed);
		out.flush();
	}

	/** "N" or "N text" acts on item N; "key NAME" presses a key. */
	void input(String line) {
		line = line.stripLeading();
		try {
			if (line.startsWith("key "))
				key(keyCode(line.substring(4).trim()));
			else if (!line.isBlank()) {
				String[] parts = line.split(" ", 2);
				int n = parts[0].matches("\\d{1,9}") ? Integer.parseInt(parts[0]) : 0;
				if (n < 1 || n > items.size())
					out.println("? no item " + parts[0]);
				else
					items.get(n - 1).accept(parts.length > 1 ? parts[1] : null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
		print(true);
	}

	private static int keyCode(String name) {
		switch (name) {
		case "up": return -1;
		case "down": return -2;
		case "left": return -3;
		case "right": return -4;
		case "ok": case "select": return -5;
		case "soft2": return -7;
		default: return Integer.parseInt(name);
		}
	}

	private void key(int code) {
		for (int i = cards.size() - 1; i >= 0; i--)
			if (cards.get(i).keyNotify(2, code))
				return;
	}
}
