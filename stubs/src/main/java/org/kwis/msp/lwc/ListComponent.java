package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/**
 * Stand-in for the WIPI handset platform: a list of entries, one of them selected; choosing an
 * entry selects it and fires the list's ActionListener.
 */
public class ListComponent extends ContainerComponent {
	private int selected = -1;
	private ActionListener listener;
	private Object hint;

	/**
	 * This stub ignores the style, and controlNumber ignores its flag, so every list prints as the
	 * same numbered lines.
	 */
	public ListComponent(int style) {
	}

	public void controlNumber(boolean numbered) {
	}

	public void append(String title, Image img) {
		addComponent(new ListItemComponent(title, img));
	}

	public void set(int index, String title, Image img) {
		ListItemComponent item = new ListItemComponent(title, img);
		item.parent = this;
		children.setElementAt(item, index);
		changed();
	}

	public Image getImage(int index) {
		return index < children.size() ? ((ListItemComponent) children.elementAt(index)).img : null;
	}

	public void select(int index) {
		selected = index;
		changed();
	}

	public void select(Component item) {
		select(children.indexOf(item));
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void setActionListener(ActionListener listener, Object hint) {
		this.listener = listener;
		this.hint = hint;
	}

	void print(Screen s, String indent) {
		Component[] items = components();
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			s.item(indent, (i == selected ? "* " : "  ") + ((ListItemComponent) items[i]).text(), text -> {
				select(index);
				if (listener != null)
					listener.action(this, hint);
			});
		}
	}
}
