package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Screen;

/**
 * Stand-in for the WIPI handset platform: a one-line input. On the screen print "N text" types
 * the text into it (up to its maximum length) and "N" gives it the focus.
 */
public class TextFieldComponent extends TextComponent {
	private int maxLength = Integer.MAX_VALUE;

	public TextFieldComponent(String text, int type) {
		super(text);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	void type(String typed) {
		setString(typed.length() > maxLength ? typed.substring(0, maxLength) : typed);
	}

	void print(Screen s, String indent) {
		s.item(indent, "field: " + text, typed -> {
			if (typed != null)
				type(typed);
			setFocus();
		});
	}
}
