package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: the status bar, which the print leaves out. */
public class AnnunciatorComponent extends Component {
	public AnnunciatorComponent(boolean visible) {
	}

	public void show() {
	}
}
