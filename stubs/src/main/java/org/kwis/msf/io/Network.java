package org.kwis.msf.io;

/** Stand-in for the WIPI handset platform: the handset's data connection, always up here. */
public class Network {
	public static int connect() {
		return 0;
	}
}
