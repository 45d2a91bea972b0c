/*
 * A text field that consumes key code -5 and passes every other key to standard handling.
 */
import org.kwis.msp.lwc.TextFieldComponent;

public class CyementTextField extends TextFieldComponent {
	public CyementTextField(String str, int n) {
		super(str, n);
	}

	public boolean keyNotify(int ed, int kc) {
		if (kc == -5)
			return true;
		else
			return super.keyNotify(ed, kc);

	}
}
