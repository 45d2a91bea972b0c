/*
 * This stub lays out and draws nothing; its children are only printed, in order.
 */
package org.kwis.msp.lwc;

import java.util.Vector;

import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a component that holds others, in order. */
public class ContainerComponent extends Component {
	final Vector<Component> children = new Vector<>();

	public void addComponent(Component c) {
		addComponent(children.size(), c);
	}

	public void addComponent(int index, Component c) {
		c.parent = this;
		children.insertElementAt(c, index);
		changed();
	}

	public void removeAllComponents() {
		for (Component c : children)
			c.parent = null;
		children.removeAllElements();
		changed();
	}

	public void setFocus(Component c) {
		c.setFocus();
	}

	Component[] components() {
		return children.toArray(new Component[0]);
	}

	Component listening() {
		Component found = super.listening();
		for (Component c : components())
			if (found == null)
				found = c.listening();
		return found;
	}

	void print(Screen s, String indent) {
		for (Component c : components())
			c.print(s, indent);
	}
}
