package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a command of a CommandBarComponent. */
public class Command {
	private final String label;
	private final Image img;

	public Command(String label, Image img, Object hint) {
		this.label = label;
		this.img = img;
	}

	public String getString() {
		return label;
	}

	String text() {
		return label + Screen.image(img);
	}
}
