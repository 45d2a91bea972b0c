package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: told when a command is chosen, with type 2. */
public interface CommandListener {
	void commandAction(Command c, int type, Object hint);
}
