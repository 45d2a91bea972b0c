/*
 * Runs a TCP echo server on port 10000 that starts one thread per accepted connection. Each thread
 * reads a one-byte length followed by that many bytes, then answers with "RE>" plus the text,
 * framed the same way. The static counter is shared by every thread and only grows.
 */
package dravivan;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/* 
   Byte형식의 encoding을 사용하고
   echo작업을 하며 무한 loop를 도는 server
   Thread 를 상속받아 Multi-Thread 로 동작함
*/

public class EchoServer extends Thread {
	static int ClientCnt = 0;
	Socket sock = null;
	DataInputStream dis = null;
	DataOutputStream dos = null;
	
	public EchoServer(Socket _sock){
		// Incremented once per accepted connection and never decremented, so the printed number
		// counts all clients so far.
		ClientCnt++;
		sock = _sock;
		try{
			dis = new DataInputStream(_sock.getInputStream());
			dos = new DataOutputStream( _sock.getOutputStream() );
		}catch ( Exception _ex){}
	}
	
	public void run(){
		byte readdata[] = null;
		int readlen = 0;
		try{
			while(true){
				System.out.println(" waiting for user "+ClientCnt+" 's typing");
				
				// At end of stream this returns -1, so the array allocation below throws and the
				// loop ends, reaching the socket close.
				readlen = dis.read();
				readdata = new byte[ readlen ];
				readlen = dis.read( readdata );
				
				// 실제 데이터가 readlen : 길이만큼 존재하는 경우
				if(readlen > 0)
					response(new String(readdata));
			}
		}catch ( Exception _ex){}
		try{ sock.close(); }catch ( Exception _ex){}
	}
	
	private void response(String _str){
		try{
			String returnstr = "RE>" + _str;
			// Writes the length as one byte; for example "RE>hi" sends byte 5 and then its five
			// bytes.
			dos.write(returnstr.getBytes().length);
			dos.write( returnstr.getBytes() );
		}catch ( Exception _ex){}
	}
	
	public static void main(String[] arg){
		ServerSocket m_serversocket = null;
		try{ m_serversocket = new ServerSocket(10000); }catch(Exception e){ e.printStackTrace(); return; }
		
		while(true){
			try{
				System.out.println(" WAITING CLIENT ...");
				new EchoServer( m_serversocket.accept() ).start();
			}catch(Exception e){ break;}
		}
	}
}
