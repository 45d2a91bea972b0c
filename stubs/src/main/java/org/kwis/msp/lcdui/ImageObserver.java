package org.kwis.msp.lcdui;

/**
 * Stand-in for the WIPI handset platform: told when an image from Image.loadImage has loaded.
 */
public interface ImageObserver {
	void notify(Image img, int status);
}
