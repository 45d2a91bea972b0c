/*
 * Maintains one socket connection to a chat server and turns screen actions into framed requests
 * and server frames into screen updates. startService opens the network, finds the socket and
 * wraps its streams, so it must succeed before startChatReader or any request method, which write
 * through m_writer. Each request method builds its body in a byte buffer and hands it to
 * sendFrame, which prefixes a three-byte header. The reader thread reads frames and dispatches on
 * the service byte to the NewRoom, Chat, StandbyRoom and StandbyUser screens. It also updates
 * user_number and room_number, which later requests send back.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.kwis.msf.io.Network;
import org.kwis.msf.io.Socket;
import org.kwis.msf.io.URL;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.LabelComponent;

public class ClientUnit implements ProtocolInterface {
	private Socket m_soc = null;
	/**
	 * Loop flag for the reader thread: checked before each frame, set by startChatReader and
	 * cleared by stopService and stopChatReader.
	 */
	boolean m_isAlive = false;
	/**
	 * Set true before connecting and reset to false on each failure path, so after startService
	 * returns it reports whether the connection was made.
	 */
	private boolean m_isServiceEnable = false;
	/**
	 * Package-visible; the reader thread and getRejectMessage both read frame bodies through it.
	 */
	ReadStream m_reader = null;
	private WriteStream m_writer = null;
	private InputStream m_is = null;
	private OutputStream m_os = null;
	private Thread m_chatThread = null;
	private String m_ip = null;
	private int m_port = -1;

	public String Id = "";
	/**
	 * Assigned by the reader thread from LOGIN, CHAT_LOGIN and CHAT_LOGOUT responses, and written
	 * into outgoing chat_logout, chat_login and message frames.
	 */
	public byte user_number = 0;
	/**
	 * Assigned from LOGIN and CHAT_LOGIN responses and set to STANDBY_ROOM on CHAT_LOGOUT; sent by
	 * get_chatroom_user_list, message and chat_logout.
	 */
	public byte room_number = 0;

	/* reference */
	Chat m_chat = null;
	StandbyRoom m_stChat = null;
	NewRoom m_newRoom = null;
	StandbyUser m_stUser = null;

	public final boolean isEnable() {
		return m_isServiceEnable;
	}

	public final byte getUserSerial() {
		return user_number;
	}


	public final byte getChatRoomId() {
		return room_number;
	}

	public final void setUserId(String id ) {
		Id = id;
	}

	public final String getUserId(){
		return Id;
	}

	public boolean startService( String ip, int port, String userId ) {
		m_ip = ip;
		m_port = port;
		Id = userId;
		
		m_isServiceEnable = true;
		try {
			int ret = Network.connect();
			if( ret == -1 ) {
				m_isServiceEnable = false;
				return false;
			}
			m_soc = URL.find( "socket://" + m_ip.trim() + ":" + m_port );
			m_is = m_soc.getInputStream();
			m_os = m_soc.getOutputStream();

			m_reader = new ReadStream(m_is);
			m_writer = new WriteStream(m_os);

		} catch ( Exception e ) {
			m_isServiceEnable = false;
			return false;
		}
		return true;
	}

	/**
	 * Clearing m_isAlive makes the reader loop end after its current frame. Fields are nulled
	 * after closing so a repeated call skips the closes; errors are swallowed and the result is
	 * always true.
	 */
	public final boolean stopService() {
		try {
			m_isAlive = false;
			m_isServiceEnable = false;
			if ( m_soc != null )
				m_soc.close();
			m_soc = null;
			if ( m_reader != null )
				m_reader.close();
			m_reader = null;
			if ( m_writer != null )
				m_writer.close();
			m_writer = null;
		} catch ( Exception e ) {
		}
		return true;
	}

	/**
	 * The screen references are replaced before the running check, so calling again while the
	 * reader is alive updates the callbacks but returns false without starting a second thread.
	 */
	public final boolean startChatReader( NewRoom newRoom, Chat chat, StandbyRoom stChat, StandbyUser stUser) {
		m_newRoom = newRoom;
		m_chat = chat;
		m_stChat = stChat;
		m_stUser = stUser;
		
		if (m_isAlive) return false;
		m_isAlive = true;
		try {
			m_chatThread = new Thread(new Runnable() {
				public void run() {
					try {
						// Each case must read exactly the body its service carries, because the
						// next iteration takes the following three bytes as a new header.
						while (m_isAlive) {
							// The check and option bytes are read only to advance past the header;
							// the service byte alone selects the handler.
							byte rAm_chk = m_reader.readByte(); // Frame Checking
							byte rAm_opt = m_reader.readByte(); // Frame Option
							byte rAm_svc = m_reader.readByte(); // Frame Service

							switch (rAm_svc) {
							case LOGIN : { // login response
								// LOGIN body order is result, room number, user number; CHAT_LOGIN
								// below sends user before room.
								byte loginRet = m_reader.readByte();
								byte loginRoomNo = m_reader.readByte();
								byte loginUserNo = m_reader.readByte();

								user_number = loginUserNo;
								room_number = loginRoomNo;

								if (m_stUser != null)
									m_stUser.loadStandbyRoom(loginRet);
							}
							break;
							case MAKE_CHATROOM : { // make chat room result
								byte mkRoomRet = m_reader.readByte();

								if (m_newRoom != null)
									m_newRoom.showMakeChatRoomResult(mkRoomRet);
							}
							break;
							case GET_CHATROOM_LIST : { // chat room list
								// Each room adds four strings to the flat vector, so room k
								// occupies indices 4k to 4k+3; two rooms give eight elements. A
								// count byte above 127 reads as negative and the loop does not
								// run.
								byte rooms = m_reader.readByte();
								Vector buf = new Vector();
								for(int i = 0; i < rooms; i++) {
									byte roomNo = m_reader.readByte();
									String roomTitle = m_reader.readString();
									byte maxUser = m_reader.readByte();
									String passwd = m_reader.readString();
									buf.addElement(String.valueOf(roomNo));
									buf.addElement(roomTitle);
									buf.addElement(String.valueOf(maxUser));
									buf.addElement(passwd);
								}

								if (m_stChat!=null)
									m_stChat.setChatRoomList(buf);

							}
							break;
							case GET_CHATROOM_USER_LIST : { // chat room user list
								byte no = m_reader.readByte();
								Vector ctUserBuf = new Vector();
								// Users arrive as id and serial string pairs, giving two vector
								// entries per user.
								for(int i = 0; i < no; i++) {
									String id = m_reader.readString();
									String serial = m_reader.readString();
									ctUserBuf.addElement(id);
									ctUserBuf.addElement(serial);
								}
								if (m_chat != null)
									m_chat.setChatUserList(ctUserBuf);
							}
							break;
							case EXIT_ROOM_USER : { // connection closed
								// stopService clears m_isAlive, so the loop exits at its next
								// check after the sockets are closed.
								stopService();
							}
							break;
							case SEND_MESSAGE : { // chat message

								// Room number and serial must be read to keep the stream aligned,
								// but only the sender id and text reach the chat screen.
								byte usrRoomNo = m_reader.readByte();
								byte usrSerial = m_reader.readByte();
								String usrId = m_reader.readString();
								String usrMsg = m_reader.readString();

								if (m_chat != null)
									m_chat.setMsg(usrId, usrMsg);

							}
							break;
							case CHAT_LOGIN : { // chat room login response
								byte chLoginRet = m_reader.readByte();
								byte chLoginNo = m_reader.readByte();
								byte chLoginRoomNo = m_reader.readByte();
								// A user number of -1 marks a refused entry; otherwise the new
								// numbers are stored before the room screen is entered.
								if ( chLoginNo != -1 ) {
									user_number = chLoginNo;
									room_number = chLoginRoomNo;
									if (m_stChat != null)
										m_stChat.enterChatRoom();
								} else {
									if (m_stChat != null)
										m_stChat.showLoginFailDlg();
								}
							}
							break;
							case CHAT_LOGOUT : { // chat room logout response
								byte chLoginRet = m_reader.readByte();
								byte newUserNo = m_reader.readByte();
								user_number = newUserNo;
								// Logging out of a room returns the client to the standby room
								// with a fresh user number from the server.
								room_number = STANDBY_ROOM;
							}
							break;
							case CHATUSER_LOGOUT : { // another user logged out
								byte logoutUserNo = m_reader.readByte();
								String userId = m_reader.readString();
								if (m_chat != null)
									m_chat.setMsg(userId, "로그아웃!");
							}
							break;
							case GET_STANDBY_USER_LIST : { // standby user list
								byte stNo = m_reader.readByte();
								Vector stBuf = new Vector();
								for(int i = 0; i < stNo; i++) {
									String id = m_reader.readString();
									String serial = m_reader.readString();

									// Unlike the other lists, standby users are wrapped in
									// ChatUser objects, and the list goes to the chat screen.
									stBuf.addElement( new ChatUser(id, serial) );
								}
								if (m_chat != null)
									m_chat.setStandbyUserList(stBuf);
							}
							break;
							case INVITE : { // invitation sent
								// Only the result byte is consumed; nothing is passed on.
								byte outRoomRet = m_reader.readByte();
							}
							break;
							case INVITE_MESSAGE : { // invitation received
								// All five fields are read to consume the body, but only the room
								// number is handed to the standby room screen.
								byte inviteRoomNo = m_reader.readByte();
								String inviteUserId = m_reader.readString();
								String inviteTitle = m_reader.readString();
								byte invite_response_value = m_reader.readByte();
								byte invite_response_status = m_reader.readByte();
								String inviteMsg = "'" + inviteTitle + "' 방에서 "
								+ inviteUserId + "가 초대했습니다!";
								if (m_stChat != null)
									m_stChat.showInviteMessage(inviteRoomNo);
							}
							break;
							case ALARM_CHATUSER_LOGIN : { // user joined
								// The status byte is consumed; the joining id is shown with a join
								// notice.
								byte join_check_status = m_reader.readByte();
								String alId = m_reader.readString();
								if (m_chat != null)
									m_chat.setMsg(alId, "접속!");
							}
							break;
							case REJECT_INVITE_MESSAGE : { // invitation rejected
								// Reads the body on the reader thread; a read error stops the
								// service there, so the loop ends.
								getRejectMessage();
							}
							break;
													
							default : {
								// Unknown Message
								System.out.println("ClientUnit.run().Unknown Message = " + rAm_svc);
							}
							break;
							}
						}
					} catch (Exception e) {
						System.out.println("ClientUnit.run().Reading Error =" + e.toString());
						// The connection is broken or gone: release it and disable the service.
						stopService();
					}
					// Reached on any exit, including a read error.
					stopChatReader();
				}
			});
			// The thread runs until m_isAlive is cleared or a read fails; this method returns
			// without waiting for it.
			m_chatThread.start();
		} catch (Exception e) {
			System.out.println("ClientUnit.run().Reader Startup Error =" + e.toString());
			return false;
		}
		return true;
	}

	public final void stopChatReader() {
		m_isAlive = false;
	}


	/**
	 * Body is room number, user number, then id. An IOException stops only the reader loop and
	 * leaves the socket open.
	 */
	public final void chat_logout() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);
			w.writeByte(room_number);
			w.writeByte(user_number);
			w.writeString(Id);
			sendFrame(CHAT_LOGOUT, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (java.io.IOException ioe) {
			System.out.println("chat_logout().ioe = " + ioe.toString());
			stopChatReader();
		}
	}


	/**
	 * Sends only the id; the server's answer arrives asynchronously through the LOGIN case of the
	 * reader thread, which must already be running.
	 */
	public final void login(String id) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);
			w.writeString(id);
			sendFrame(LOGIN, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (Exception e) {
			System.out.println("login() e = " + e.toString());
		}
	}


	public final void get_chatroom_list()
	{
		try {
			// An empty body makes the frame just the three header bytes.
			sendFrame(GET_CHATROOM_LIST, new byte[0]);
		} catch (Exception e) {
			System.out.println("get_chatroom_list() e = " + e.toString());
		}
	}

	public final void make_chatroom(byte _number, String _room_name, String _pass) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);

			// Body is user limit, room name, a fixed zero byte, then password; the reader's room
			// list reads the same fields back without that zero byte.
			w.writeByte(_number);
			w.writeString(_room_name);
			w.writeByte(0);
			w.writeString(_pass);

			sendFrame(MAKE_CHATROOM, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (Exception e) {
			System.out.println("make_chatroom e = " + e.toString());
		}
	}

	public final void chat_login(byte _enter_room_number)
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);
			// Body is id, target room, then the current user_number.
			w.writeString(Id);
			w.writeByte(_enter_room_number);
			w.writeByte(user_number);
			sendFrame(CHAT_LOGIN, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (IOException e) {
			System.out.println("chat_login() e = " + e.toString());
		}
	}

	public final void get_standby_user_list() {
		try {
			sendFrame(GET_STANDBY_USER_LIST, new byte[0]);
		} catch (IOException e) {
			System.out.println("get_standby_user_list() e = " + e.toString());
		}
	}


	public final void get_chatroom_user_list() {
		try {
			// One-byte body holding the current room_number, so the list returned is for the room
			// the client last entered.
			byte[] retAry = new byte[1];
			retAry[0] = room_number;
			sendFrame(GET_CHATROOM_USER_LIST, retAry);
		} catch (IOException e) {
			System.out.println("get_chatroom_user_list e = " + e.toString());
		}
	}


	public final void message(String _message)
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);

			w.writeByte(room_number);
			w.writeByte(user_number);
			w.writeString(Id);
			w.writeString(_message);

			sendFrame(SEND_MESSAGE, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (java.io.IOException ioe) {
			// A failed send is reported in the chat window under the client's own id rather than
			// logged.
			if (m_chat != null)
				m_chat.setMsg(Id, "메세지 전송실패!");
		}
	}


	/**
	 * Caller supplies every field, and write errors propagate instead of being handled here.
	 */
	public final void message(byte _room_number, byte _user_number, String _user_id,
			String _message) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream w = new WriteStream(baos);
		w.writeByte(_room_number);
		w.writeByte(_user_number);
		w.writeString(_user_id);
		w.writeString(_message);

		sendFrame(SEND_MESSAGE, baos.toByteArray());
		baos.close();
		baos = null;
		w.close();
		w = null;
	}

	public final void exit_room_user() {		
		try {
			byte body[] = new byte[0];
			sendFrame(EXIT_ROOM_USER, body);
		} catch (IOException e) {
			System.out.println("exit_room_user() e = " + e.toString());
		}
		// These resets run even if the send failed. Clearing Id means MainCmp will not send a
		// second exit for the same session.
		Id = "";
		user_number = 0;
		room_number = 0;
	}


	/**
	 * The parameter shadows the room_number field, so the byte sent is the argument, not the
	 * current room.
	 */
	private final void destroy_chatroom(byte room_number) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream w = new WriteStream(baos);
		w.writeByte(room_number);
		sendFrame(DESTROY_CHATROOM, baos.toByteArray());
		baos.close();
		baos = null;
		w.close();
		w = null;
	}

	
	public final void invite( byte _request_room_number, String _request_id,
			byte _request_user_room_number, String _request_source_id,
			byte _request_dest_user_number ){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);
			
			// Body order: room number, requester id, requester's user number, source id,
			// destination user number.
			w.writeByte(_request_room_number); // request_room_number
			w.writeString(_request_id); // request_user_id
			w.writeByte(_request_user_room_number); // request_room_user_number
			w.writeString(_request_source_id); // request_source_id
			w.writeByte(_request_dest_user_number); // request_dest_user_number
			
			sendFrame(INVITE, baos.toByteArray());
			
			baos.close();
			baos = null;
			
			w.close();
			w = null;
		}catch(IOException e) {
			System.out.println("invite() e = " + e.toString());
		}
	}
	
	/**
	 * Runs on the reader thread and reads the rejecting user's id from the rest of the current
	 * frame. An IOException closes the connection, which ends the reader loop.
	 */
	final void getRejectMessage(){

		try {
				String userId = m_reader.readString();
				
				if (m_chat != null)
					m_chat.setMsg(userId, "초대거절!");
			
		} catch (IOException ioe) {
			stopService();
		}
	}
	
	public final void sendRejectMessage( byte roomNo ){
		try{			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WriteStream w = new WriteStream(baos);
			// Body is the room number followed by this client's id.
			w.writeByte(roomNo);
			w.writeString(Id);
			sendFrame(REJECT_INVITE_MESSAGE, baos.toByteArray());
			baos.close();
			baos = null;
			w.close();
			w = null;
		} catch (IOException e) {
			System.out.println("sendRejectMessage() e = " + e.toString());
		}
	}

	// Frame layout: check byte, option byte, service byte, then the body
	private final void sendFrame(byte service, byte[] body) throws IOException {
		// Header bytes are always 1 and 0, then the service, so get_chatroom_list writes exactly
		// those three bytes with its service code.
		m_writer.writeByte(1);
		m_writer.writeByte(0x00);
		m_writer.writeByte(service);
		if (body.length > 0) {
			m_writer.write(body, 0, body.length);
		}
		// Flushing per frame puts each request on the wire before the method returns.
		m_writer.flush();
	}

	public final void showErrorDlg( String msg ) {

		// Modal caution dialog whose timeout is set to 1000.
		DialogComponent caution = new DialogComponent(new LabelComponent(msg), "주의", 0);
		caution.setTimeout(1000);
		caution.show();

	}

	public final boolean isChatReaderEnable() {
		return m_isAlive;
	}
}
