package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: gets the keys of the focused component. */
public interface EventListener {
	boolean eventNotify(int type, int arg1, int arg2, int arg3, Object hint);
}
