package org.kwis.msp.lwc;

/** Stand-in for the WIPI handset platform: a container laid out top to bottom. */
public class FormComponent extends ContainerComponent {
	public FormComponent() {
	}

	public FormComponent(boolean vertical) {
	}
}
