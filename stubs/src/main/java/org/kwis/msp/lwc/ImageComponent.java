package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: an image. */
public class ImageComponent extends Component {
	private final Image img;

	public ImageComponent(Image img) {
		this.img = img;
	}

	void print(Screen s, String indent) {
		s.line(indent + "image" + Screen.image(img));
	}
}
