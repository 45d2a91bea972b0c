package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a button; choosing it fires its ActionListener. */
public class ButtonComponent extends Component {
	private final LabelComponent label;
	private ActionListener listener;
	private Object hint;

	/**
	 * This stub draws nothing; the label and image only feed the printed line.
	 */
	public ButtonComponent(String label, Image img) {
		this.label = new LabelComponent(label, img);
	}

	public void setActionListener(ActionListener listener, Object hint) {
		this.listener = listener;
		this.hint = hint;
	}

	void print(Screen s, String indent) {
		s.item(indent, "button " + label.text() + (hint instanceof String ? " (" + hint + ")" : ""), text -> {
			if (listener != null)
				listener.action(this, hint);
		});
	}
}
