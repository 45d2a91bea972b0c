package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Screen;

/**
 * Stand-in for the WIPI handset platform: a dialog card with a title and its components. show()
 * leaves it up for its timeout; doModal() reads console lines: a text fills its field, "ok"
 * returns 11 and "cancel" 12.
 */
public class DialogComponent extends ContainerComponent {
	private String title = "";
	private int timeout;

	private final Card card = new Card(true) {
		public void paint(Graphics g) {
		}

		protected void print(Screen s) {
			s.line("dialog " + title);
			DialogComponent.this.print(s, "  ");
		}
	};

	public DialogComponent(int type) {
	}

	public DialogComponent(Component content, String title, int type) {
		addComponent(content);
		this.title = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTimeout(int millis) {
		timeout = millis;
	}

	public void show() {
		Display display = Display.getDefaultDisplay();
		display.pushCard(card);
		if (timeout > 0) {
			Thread t = new Thread(() -> {
				try {
					Thread.sleep(timeout);
				} catch (InterruptedException e) {
				}
				display.callSerially(() -> display.removeCard(card));
			});
			t.setDaemon(true);
			t.start();
		}
	}

	public int doModal() {
		Display display = Display.getDefaultDisplay();
		display.pushCard(card);
		try {
			for (;;) {
				String line = display.readLine().trim();
				if (line.equals("ok"))
					return 11;
				if (line.equals("cancel"))
					return 12;
				for (Component c : components())
					if (c instanceof TextFieldComponent)
						((TextFieldComponent) c).type(line);
			}
		} finally {
			display.removeCard(card);
		}
	}
}
