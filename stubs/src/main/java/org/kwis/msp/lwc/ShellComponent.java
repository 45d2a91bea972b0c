package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Screen;

/**
 * Stand-in for the WIPI handset platform: a window of a title, its components and a command
 * component, shown as a card. A key goes to the focused component (or, when that is not on this
 * shell, the first with an EventListener), then to processEvent and keyNotify. An EventListener
 * hears which kind of component the key came from: 1 for a text field, 2 for any other.
 */
public class ShellComponent extends ContainerComponent {
	private LabelComponent title;
	private Component command;

	private final Card card = new Card(true) {
		public void paint(Graphics g) {
		}

		public boolean keyNotify(int type, int key) {
			return ShellComponent.this.key(key);
		}

		protected void print(Screen s) {
			s.line("shell " + (title == null ? "" : title.text()));
			ShellComponent.this.print(s, "  ");
			if (command != null)
				command.print(s, "  ");
		}
	};

	public void setTitle(String title) {
		setTitle(new LabelComponent(title));
	}

	public void setTitle(LabelComponent title) {
		this.title = title;
		title.parent = this;
		changed();
	}

	public void setCommand(Component command, boolean left) {
		this.command = command;
		command.parent = this;
		changed();
	}

	public void removeAllComponents() {
		if (title != null)
			title.parent = null;
		if (command != null)
			command.parent = null;
		title = null;
		command = null;
		super.removeAllComponents();
	}

	public void show() {
		Display display = Display.getDefaultDisplay();
		display.removeCard(card);
		display.pushCard(card);
	}

	protected boolean processEvent(int type, int subtype, int param1, int param2) {
		return false;
	}

	Component listening() {
		Component found = super.listening();
		return found == null && command != null ? command.listening() : found;
	}

	boolean key(int code) {
		Component target = focus != null && focus.root() == this ? focus : listening();
		if (target != null && target.eventListener != null
				&& target.eventListener.eventNotify(3, target instanceof TextFieldComponent ? 1 : 2, code, 0,
						target.eventHint))
			return true;
		if (target != null && target.keyNotify(2, code))
			return true;
		return processEvent(2, 1, code, 0) || keyNotify(2, code);
	}
}
