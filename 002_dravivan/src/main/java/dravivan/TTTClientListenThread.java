/*
 * Reads framed messages from one client socket on its own thread and sends framed replies. Each
 * frame is a ten-byte space-padded decimal length followed by that many bytes. The payload is
 * split at its first colon into a command and data, and the command is passed to the current
 * handler. Stream errors, bad headers or an exit command tell the handler the client left, passing
 * this listener's firststart flag.
 */
package dravivan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class TTTClientListenThread extends Thread {
	public TTTClientListenThread(TTTListenerHandler handler,
			Socket inputSocket, InputStream stream, int id) {
		super();
		System.out.println("생성 ...." + id);
		caller = handler;
		is = stream;
		socket = inputSocket;
		this.id = id;
		// The thread starts as soon as the constructor finishes assigning fields, so a handler
		// reassigned later only sees commands read after the change.
		this.start();
	}

	TTTListenerHandler caller = null;

	public static final int DATA_INIT_SIZE = 10;

	public static final String space = "                              ";

	private static final int READ_CHUNK_SIZE = 1024;

	public boolean firststart = false;

	InputStream is = null;

	volatile boolean on_stop_request = false;

	Socket socket = null;

	int id = 0;

	public void run() {
		try {
			process();
		} catch (ArrayIndexOutOfBoundsException arrayindex) {
			arrayindex.printStackTrace();
			caller.clientExit(firststart);
		} catch (SocketException socex) {
			socex.printStackTrace();
			caller.clientExit(firststart);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("Dying " + id);
	}

	public void process() throws Exception {
		byte[] buf = null;
		int len = 0;
		int size = 0;
		String temp = "";
		String s_len = "";
		int order = 0;

		while (!on_stop_request) {
			buf = new byte[DATA_INIT_SIZE];
			temp = "";
			size = 0;

			// 10바이트 만큼 읽어,
			try {
				// The header is ten bytes of ASCII digits padded with spaces, which trim() strips
				// before parsing.
				len = is.read(buf, 0, DATA_INIT_SIZE);
				if (len < 0)
					throw new IOException("end of stream");
				s_len = new String(buf, 0, len).trim();

				System.out.println("\r\n=========================읽은 모든 정보 : "+ s_len + firststart +" ,순서 " + (order++) + "," + id);

				size = Integer.parseInt(s_len);
				if (size < 0) {
					throw new NumberFormatException(s_len);
				}

				// The body is read as exactly size bytes, so a header of "5" followed by "M_X:1"
				// yields the text "M_X:1".
				temp = new String(getNetworkData(is, size));
			} catch (IOException e) {
				caller.clientExit(firststart);
				break;
			} catch (NumberFormatException e) {
				caller.clientExit(firststart);
				break;
			} catch (Exception e) {
				break;
			}

			// Text with no colon is ignored; otherwise the command is everything before the first
			// colon and the data is the rest.
			int idx = temp.indexOf(":");
			if (idx < 0)
				continue;
			String cmd = temp.substring(0, idx);
			String data = temp.substring(idx + 1);
			routine(cmd, data);
		}
	}

	public byte[] getNetworkData(InputStream is, int size) throws IOException {
		byte[] buf = null;
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int len = 0;
		int total = 0;
		int t_size = 0;

		while (!on_stop_request) {
			// t_size starts at zero, so the first pass reads nothing. When size is 0 the loop ends
			// at once with an empty array.
			buf = new byte[t_size];

			try {
				len = is.read(buf, 0, buf.length);
				if (len < 0)
					throw new IOException("end of stream");
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

			result.write(buf, 0, len);
			total += len;

			if (total == size) {
				break;
			}

			// Later reads take at most 1024 bytes. For size 2500 this gives 1024, 1024, then 452.
			t_size = Math.min(size - total, READ_CHUNK_SIZE);
		}

		return result.toByteArray();
	}

	/**
	 * Unknown commands fall through with no effect. Only an exit command stops this listener's
	 * loop.
	 */
	public void routine(String cmd, String data) throws Exception {
		System.out.println("CMD : " + cmd + " / " + data + id);

		if (cmd.equals(TTTProtocol.M_SELECT)) {
			caller.clientSelect(data, firststart);
		} else if (cmd.equals(TTTProtocol.M_EXIT)) {
			caller.clientExit(firststart);
			_stop();
		} else if (cmd.equals(TTTProtocol.M_NEWGAME)) {
			caller.clientnewGame(firststart);
		} else if (cmd.equals(TTTProtocol.M_BUDDYFIND)) {
			caller.setClientAlive(true);
		}
	}

	public void sendMsg(byte[] data) {
		try {
			OutputStream os = socket.getOutputStream();
			// Pads the length with spaces and cuts it to ten bytes, so 12 becomes "12" followed by
			// eight spaces.
			String temp = ("" + data.length + space);
			temp = temp.substring(0, DATA_INIT_SIZE);
			os.write(temp.getBytes());
			os.write(data);
			os.flush();
		} catch (Exception e) {
		}
	}

	private void close() {
		try {
			is.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Both read loops check this flag, but a read already blocked on the socket finishes first.
	 */
	protected void _stop() {
		on_stop_request = true;
	}
}
