package org.kwis.msp.lcdui;

import java.util.Vector;
import java.util.function.Consumer;

/**
 * Part of the handset stand-in: the text of one screen print and the numbered items on it; an
 * item's action takes the text typed after its number, or null.
 */
public class Screen {
	final StringBuilder text = new StringBuilder("==== screen\n");
	final Vector<Consumer<String>> items = new Vector<>();

	public void line(String line) {
		text.append(line).append('\n');
	}

	/** " [name]" of an image, or nothing. */
	public static String image(Image img) {
		return img == null ? "" : " [" + img.name + "]";
	}

	public void item(String indent, String line, Consumer<String> action) {
		items.add(action);
		line(indent + items.size() + ") " + line);
	}
}
