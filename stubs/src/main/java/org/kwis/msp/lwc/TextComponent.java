package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: a component that holds a text, never null. */
public class TextComponent extends Component {
	String text;

	TextComponent(String text) {
		setString(text);
	}

	public String getString() {
		return text;
	}

	public void setString(String text) {
		this.text = text == null ? "" : text;
		changed();
	}
}
