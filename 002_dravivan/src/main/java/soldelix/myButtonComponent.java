/*
 * Button component built from a text label alone, passing null as its image.
 */
package soldelix;

import org.kwis.msp.lwc.ButtonComponent;

public class myButtonComponent extends ButtonComponent {
	public myButtonComponent(String label) {
		super(label, null);
	}
}
