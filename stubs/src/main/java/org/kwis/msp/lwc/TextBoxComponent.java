package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a text of several lines. */
public class TextBoxComponent extends TextComponent {
	public TextBoxComponent(String text, int type, int rows) {
		super(text);
	}

	void print(Screen s, String indent) {
		s.line(indent + "box:");
		for (String line : text.split("\n"))
			s.line(indent + "  " + line);
	}
}
