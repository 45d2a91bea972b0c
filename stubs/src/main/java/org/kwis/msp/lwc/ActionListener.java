package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: told when a button or list entry is chosen. */
public interface ActionListener {
	void action(Component c, Object hint);
}
