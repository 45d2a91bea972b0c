package org.kwis.msp.lcdui;

/**
 * Stand-in for the WIPI handset platform: one fixed font, 12 px high, 6 px for an ASCII
 * character and 12 px for any other.
 */
public class Font {
	private static final Font DEFAULT = new Font();

	public static Font getDefaultFont() {
		return DEFAULT;
	}

	public int getHeight() {
		return 12;
	}

	public int charsWidth(char[] ch, int offset, int length) {
		int width = 0;
		for (int i = offset; i < offset + length; i++)
			width += ch[i] < 0x80 ? 6 : 12;
		return width;
	}

	public int stringWidth(String str) {
		return charsWidth(str.toCharArray(), 0, str.length());
	}
}
