package org.kwis.msf.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;

/** Stand-in for the WIPI handset platform: a connection, or a listening socket whose accept() gives the next one. */
public class Socket {
	private java.net.Socket socket;
	private ServerSocket server;

	Socket(java.net.Socket socket) {
		this.socket = socket;
	}

	Socket(ServerSocket server) {
		this.server = server;
	}

	public Socket accept() throws IOException {
		return new Socket(server.accept());
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void close() throws IOException {
		if (socket != null)
			socket.close();
		if (server != null)
			server.close();
	}
}
