package org.kwis.msp.lcdui;

/**
 * Stand-in for the WIPI handset platform: the application class that the handset (here the
 * Launcher) creates and starts.
 */
public abstract class Jlet {
	protected abstract void startApp(String[] args);

	protected abstract void destroyApp(boolean unconditional);
}
