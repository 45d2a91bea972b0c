package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: one entry of a ListComponent. */
public class ListItemComponent extends Component {
	final String title;
	final Image img;

	public ListItemComponent(String title) {
		this(title, null);
	}

	ListItemComponent(String title, Image img) {
		this.title = title;
		this.img = img;
	}

	String text() {
		return title + Screen.image(img);
	}
}
