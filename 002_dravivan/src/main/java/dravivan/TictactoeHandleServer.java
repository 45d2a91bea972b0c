package dravivan;

public class TictactoeHandleServer implements TTTListenerHandler {

	boolean on_stop_request = false;

	TictactoeServer main = null;

	int gameRoomID = 0;

	TTTClientListenThread listenerA = null;

	TTTClientListenThread listenerB = null;

	public TictactoeHandleServer(TictactoeServer _main,
			TTTClientListenThread clientA, TTTClientListenThread clientB,
			int gameroomID) {
		main = _main;

		// listener 를 설정하고
		listenerA = clientA;
		listenerB = clientB;
		listenerA.firststart = false; // listenerA 가 무조건 자신이 선택한 수를 보내는 넘임
		listenerB.firststart = true; // listenerB 가 상대편이 선택한 수를 받는 넘임

		listenerA.caller = this;
		listenerB.caller = this;

		gameRoomID = gameroomID;
		notifyGameStarted();
	}

	// 게임이 시작되었다고 사용자에게 전송함
	private void notifyGameStarted() {
		try {
			// 시작하라고 지시한다
			listenerA.sendMsg((TTTProtocol.M_GAMESTART + ":TRUE").getBytes());
			listenerB.sendMsg((TTTProtocol.M_GAMESTART + ":FALSE").getBytes());
		} catch (Exception e) {
		}
	}

	public void clientSelect(String pos, boolean firststart) {
		String sndstr = TTTProtocol.M_SELECT + ":" + pos;

		System.out.println(" sndstr =" + sndstr);

		// 상대방에게 자신의 선택한 수를 전송한다
		try {
			if (firststart) { // B 가 선택하면 A 에게 보내준다
				listenerA.sendMsg(sndstr.getBytes());
			} else { // A 가 선택하면 B 에게 보내준다
				listenerB.sendMsg(sndstr.getBytes());
			}
		} catch (Exception e) {
		}
	}

	public void clientnewGame(boolean firststart) {
		String sndstr = TTTProtocol.M_NEWGAME + ":-";

		// 상대에게 새로운 게임을 한다는것을 전송한다
		try {
			if (firststart) {
				listenerA.sendMsg(sndstr.getBytes());
			} else {
				listenerB.sendMsg(sndstr.getBytes());
			}
		} catch (Exception e) {
		}
	}

	public void clientExit(boolean firststart) {
		// 나간넘에게는 보내지 않고
		// 남아서 대기중이 될 넘에게 전송한다.

		// 만약 B 가 exit요청을 했으면...
		if (firststart) // 쌍이 되는 listener 를 대기중인 넘으로 만든다
		{
			try {
				listenerA.sendMsg((TTTProtocol.M_BUDDYLEFT_WAITING + ":-")
						.getBytes());
			} catch (Exception e) {
			}
			main.registerMetoWaitingClient(listenerA);
		} else // A가 exit요청을 했으면
		{
			try {
				listenerB.sendMsg((TTTProtocol.M_BUDDYLEFT_WAITING + ":-")
						.getBytes());
			} catch (Exception e) {
			}
			// 쌍이 되는 listener 를 대기중으로 만든다
			main.registerMetoWaitingClient(listenerB);
		}

		// 그리고 remove 를 요청한다
		main.removeGameroom(gameRoomID);
	}

	public void setClientAlive(boolean isAlive) {
	}
}
