/*
 * Blocks in its constructor while receiving UDP datagrams on port 5000 in a loop. It prints a line
 * for each datagram and discards the contents. If the socket cannot be created, the first receive
 * throws and the constructor returns.
 */
package dravivan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/* 
   Datagram 의 수신을 기다리는 UDPserver
   Datagram 수신블럭한다
*/

public class UDPserver {
	DatagramSocket socket;
	DatagramPacket receivePacket;

	public UDPserver() {
		try {
			socket = new DatagramSocket(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			while (true) {
				// A new 100-byte buffer is used for every datagram.
				byte[] data = new byte[100];
				System.out.println("waiting...");
				receivePacket = new DatagramPacket(data, data.length);

				socket.receive(receivePacket);
				System.out.println("received...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new UDPserver();
	}

}
