package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a text and an image. */
public class LabelComponent extends Component {
	private String label;
	private final Image img;

	public LabelComponent() {
		this("", null);
	}

	public LabelComponent(String label) {
		this(label, null);
	}

	public LabelComponent(String label, Image img) {
		this.label = label;
		this.img = img;
	}

	public void setLabel(String label) {
		this.label = label;
		changed();
	}

	/**
	 * This stub draws no text; text() only feeds the print, with line breaks joined into single
	 * spaces.
	 */
	String text() {
		return ((label == null ? "" : label.replaceAll("\\s*\n\\s*", " ")) + Screen.image(img)).trim();
	}

	void print(Screen s, String indent) {
		if (!text().isEmpty())
			s.line(indent + "label: " + text());
	}
}
