package org.kwis.msp.lcdui;

import java.util.Collection;
import java.util.TreeMap;

/**
 * Stand-in for the WIPI handset platform: records the strings and images a card paints, row by
 * row from the top, for the screen print. Shapes are not drawn.
 */
public class Graphics {
	private final TreeMap<Integer, StringBuilder> rows = new TreeMap<>();
	private int color;

	public void setColor(int rgb) {
		color = rgb;
	}

	public void setColor(int r, int g, int b) {
		color = r << 16 | g << 8 | b;
	}

	public int getColor() {
		return color;
	}

	public Font getFont() {
		return Font.getDefaultFont();
	}

	public void fillRect(int x, int y, int width, int height) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		row(y, "[" + img.name + "]");
	}

	public void drawString(String str, int x, int y, int anchor) {
		row(y, str);
	}

	private void row(int y, String text) {
		StringBuilder row = rows.computeIfAbsent(y, k -> new StringBuilder());
		row.append(row.length() > 0 ? " " : "").append(text);
	}

	Collection<StringBuilder> rows() {
		return rows.values();
	}
}
