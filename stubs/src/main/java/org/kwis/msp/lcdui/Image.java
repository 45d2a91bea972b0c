package org.kwis.msp.lcdui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Stand-in for the WIPI handset platform: an image loaded from the classpath, kept by name so
 * that the screen print can show it.
 */
public class Image {
	final String name;
	private final int width;

	private Image(String name, int width) {
		this.name = name;
		this.width = width;
	}

	public static Image createImage(String name) throws IOException {
		URL url = Image.class.getClassLoader().getResource(name);
		BufferedImage img = url == null ? null : ImageIO.read(url);
		if (img == null)
			throw new IOException("no image " + name);
		return new Image(name, img.getWidth());
	}

	/** Returns the image and tells the observer afterwards, on the event thread. */
	public static Image loadImage(String name, ImageObserver observer) throws IOException {
		Image img = createImage(name);
		Display.getDefaultDisplay().callSerially(() -> observer.notify(img, 0));
		return img;
	}

	public int getWidth() {
		return width;
	}
}
