package telrivo;

import org.kwis.msp.lcdui.Image;

/**
 * One entry of a ScrollList: its title, an image for the active and one for the inactive state,
 * and whether it is active.
 */
public class ListItem {
	public Image item_img1;
	public Image item_img2;
	public String title;
	public boolean isActive;

	public ListItem(Image img1, Image img2, String title, String data, boolean isActive) {
		this.item_img1 = img1;
		this.item_img2 = img2;
		this.title = title;
		this.isActive = isActive;
	}
}
