package dravivan;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class TictactoeServer implements TTTListenerHandler {
	private int port = 0;

	boolean on_stop_request = false;

	int clientcnt = 0;

	volatile boolean m_bwaiting = false;

	// 대기중인넘의 소캣을 가지고있는 레퍼런스
	Socket m_watingsocket = null;

	// 대기중인넘의 리스너를 가지고있는 레퍼런스
	TTTClientListenThread m_waiterListener = null;

	// 대기중인 넘이 살아 남았는지를 알고와서 설정하는 변수
	volatile boolean m_waitingbuddyAlive = false;

	// 게임룸의 고유한 값 ( key ) 값임
	private int m_gameroomID = 0;

	// 생성된 게임방이 들어 있는 테이블
	Hashtable gamerooms = new Hashtable();

	public TictactoeServer(int port) {
		this.port = port;
	}

	public void routine() {
		ServerSocket server = null;
		Socket sock = null;
		try {
			server = new ServerSocket(port);
		} catch (Exception e) {
			on_stop_request = true;
			System.out.println("이미 사용중인 포트이거나 보안 포트입니다.");
			System.exit(0);
		}

		while (!on_stop_request) {
			try {
				// 접속될 소켓을 server socket 으로 부터 얻어온다
				System.out.println("기다리고 있습니다 ");
				sock = server.accept();

				// 그리고 새로운 Listener 를 생성한다
				// 생성하는 순번을 listenerID 로 설정하고,
				TTTClientListenThread clientlistener = new TTTClientListenThread(
						this, sock, sock.getInputStream(), clientcnt++);

				System.out.println("m_bwaiting=" + m_bwaiting);

				//대기중인 넘이 있고, 그넘이 살아 있을경우
				if (m_bwaiting && isWaitingBuddyAlive()) {
					System.out.println("대기실 에  들어 있는 놈과 짝짝꿍");
					//새로운 게임방을 만들어서 gamerooms 에 넣는다
					int gameroomid = getNextgameroomID();

					// 새로운 게임방을 만들어 함수에게 넘겨준다
					TictactoeHandleServer gamehandler = new TictactoeHandleServer(
							this, m_waiterListener, clientlistener,
							gameroomid);

					// 게임룸테이블에 집어넣는다
					gamerooms.put(new Integer(gameroomid), gamehandler);

					// 이넘을 대기중이 아니라고 설정한다
					// 왜냐하면, 이놈이 스스로 대기중이 아니라고 재끼지 않으니 ..
					m_bwaiting = false;
					continue;
				} else {
					// 자신이 자신의 소켓을 대기중으로 설정하고
					m_waiterListener = clientlistener;
					m_bwaiting = true;

					m_waiterListener.sendMsg((TTTProtocol.M_BUDDYWAITING + ":-")
							.getBytes());
					System.out.println(TTTProtocol.M_BUDDYWAITING + ":- 를 썼다.");
				}
			} catch (Exception e) {
			}
		}// end while
	}

	private boolean isWaitingBuddyAlive() {
		// 혹시나 m_waitingbuddyAlive 의 값이 바뀌었을경우를 대비하여
		// 상대가 없다고 치고
		m_waitingbuddyAlive = false;

		try {
			m_waiterListener.sendMsg((TTTProtocol.M_BUDDYFIND + ":-").getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// 약 30 초정도를 기다린다.
		for (int i = 0; i < 60; i++) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
			if (m_waitingbuddyAlive) // 만약살아 있음을 알려오면
			{
				return true;
			}
		}

		return false;
	}

	public void setSock2WaitingSock(TTTClientListenThread listener) {
		m_waiterListener = listener;
		m_waiterListener.caller = this;
		m_bwaiting = true;
	}

	// 게임룸을 삭제한다
	protected void removeGameroom(int id) {
		Integer GameRoomIDKEY = new Integer(id);
		gamerooms.remove(GameRoomIDKEY);
	}

	// 대기중인 놈이 있으면, 그놈과 새로운 게임방을 생성하고
	// 대기중인 놈이 없으면, 이넘을 대기중으로 설정한다.

	protected void registerMetoWaitingClient(TTTClientListenThread listener) {
		if (m_bwaiting) // 대기중인 넘이 있으면, 그넘과 새로운 게임방을 만든다
		{
			// 새로운 게임방 아이디를 부여 받는다.
			int gameroomid = getNextgameroomID();

			// 부여받은 게임방을 만든다
			TictactoeHandleServer gamehandler = new TictactoeHandleServer(
					this, m_waiterListener, listener,
					gameroomid);

			// 게임룸 테이블에 집어넣는다
			gamerooms.put(new Integer(gameroomid), gamehandler);

			// 이게임방의 주인은 시작되었다구 설정하고
			m_bwaiting = false;
		} else // 대기중인 넘이 없을경우
		{
			// 대기중인 넘으로 리스너넘을 설정한다.
			this.setSock2WaitingSock(listener);
			m_bwaiting = true;
		}
	}

	public int getNextgameroomID() {
		return m_gameroomID++;
	}

	public void clientSelect(String pos, boolean firststart) {
	}

	public void clientnewGame(boolean firststart) {
	}

	public void clientExit(boolean firststart) {
		System.out.println("대기중이던 놈이 스스로 나갔다.....");
		m_watingsocket = null;
		m_bwaiting = false;

		// 이넘의 대기가 없어졌다고 설정한다.
	}

	public void setClientAlive(boolean isAlive) {
		m_waitingbuddyAlive = isAlive;
		System.out.println("setClientAlive(" + isAlive + ") 호출됨");
	}

	public static void main(String[] args) {
		int port = 0;
		try {
			port = Integer.parseInt(args[0]);
		} catch (Exception e) {
			System.out.println("Usage: java TictactoeServer [PORT] ");
			return;
		}

		try {
			TictactoeServer ts = new TictactoeServer(port);
			ts.routine();
		} catch (Exception e) {
			System.out.println("ERROR : " + e.getMessage());
		}
	}

}
