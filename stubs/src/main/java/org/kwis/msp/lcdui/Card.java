package org.kwis.msp.lcdui;

/**
 * Stand-in for the WIPI handset platform: a full screen on the display's card stack, 240 x 320.
 */
public abstract class Card {
	public Card(boolean fullScreen) {
	}

	public int getWidth() {
		return 240;
	}

	public int getHeight() {
		return 320;
	}

	public void repaint() {
		Display.getDefaultDisplay().changed();
	}

	public abstract void paint(Graphics g);

	public boolean keyNotify(int type, int key) {
		return false;
	}

	/** Prints what paint() draws, top to bottom. */
	protected void print(Screen s) {
		Graphics g = new Graphics();
		paint(g);
		s.line("card");
		for (StringBuilder row : g.rows())
			s.line("  " + row);
	}
}
