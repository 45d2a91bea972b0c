package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Screen;

/**
 * Stand-in for the WIPI handset platform: the base of the components. Colours and layout are
 * not drawn; print() writes the component into the screen print.
 */
public class Component {
	static Component focus;

	Component parent;
	EventListener eventListener;
	Object eventHint;

	public void setBackground(int color) {
	}

	public void setForeground(int color) {
	}

	public void setLayout(int layout) {
	}

	public void setFocus() {
		focus = this;
	}

	public void setEventListener(EventListener listener, Object hint) {
		eventListener = listener;
		eventHint = hint;
	}

	protected boolean keyNotify(int type, int key) {
		return false;
	}

	Component root() {
		Component c = this;
		while (c.parent != null)
			c = c.parent;
		return c;
	}

	/** The first component from here on that has an EventListener. */
	Component listening() {
		return eventListener != null ? this : null;
	}

	void print(Screen s, String indent) {
	}

	static void changed() {
		Display.getDefaultDisplay().changed();
	}
}
