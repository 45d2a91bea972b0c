package org.kwis.msf.io;

import java.io.IOException;

/**
 * Stand-in for the WIPI handset platform: opens "socket://host:port" (a connection) and
 * "serversocket://:port" (a listening socket) through java.net.
 */
public class URL {
	public static Socket find(String url) throws IOException {
		String rest = url.substring(url.indexOf("://") + 3);
		int colon = rest.lastIndexOf(':');
		int port = Integer.parseInt(rest.substring(colon + 1));
		if (url.startsWith("serversocket://"))
			return new Socket(new java.net.ServerSocket(port));
		if (url.startsWith("socket://"))
			return new Socket(new java.net.Socket(rest.substring(0, colon), port));
		throw new IOException("unknown url " + url);
	}
}
