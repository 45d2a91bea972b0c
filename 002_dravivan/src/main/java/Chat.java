import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.EventListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextBoxComponent;

/**
 * Chat room screen; it takes key events from the input field and the command menu.
 */
public  class Chat implements EventListener
{
	private int SelectedKey = -1;		// 채팅방 번호
	private String SelectedTitle = "";	// 채팅방 제목

	private ShellComponent sh = null;

	private FormComponent center = null;
	private FormComponent south = null;

	private CyementTextField m_tfInput = null;		// 메시지 입력창
	private TextBoxComponent m_tbArea = null;

	private Image img_chatting = null;
	private ClientUnit m_network = null;

	private ChatMenu m_menu = null;
	private boolean m_isCommandMode = false;

	private Chat() { }

	/**
	 * 생성자
	 * 이미지 로딩
	 * 컴포넌트들을 생성한다.
	 * 네트워크 수신을 시작한다.
	 */
	public Chat(	ShellComponent sh,
			ClientUnit unit,
			int roomNo, String title) {
		m_network = unit;
		
		this.sh = sh;

		this.SelectedKey = roomNo;
		this.SelectedTitle = title;

		center = new FormComponent(true);
		south = new FormComponent(true);		

		imageLoading();

		sh.removeAllComponents();

		load();

		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");

		// The reader starts only when the network is usable. This screen goes in the second slot.
		if(m_network.isEnable())
			m_network.startChatReader(null, this, null, null);

	}

	/**
	 * m_menu.setChatUserList(buf)함수 호출
	 * @param buf
	 */
	public final void setChatUserList(Vector buf) {
		// The list is dropped if the menu does not exist yet.
		if(m_menu != null)
			m_menu.setChatUserList(buf);
	}
	/**
	 * m_menu.setStandbyUserList(buf)함수 호출
	 * @param buf
	 */
	public final void setStandbyUserList(Vector buf) {
		if(m_menu != null)
			m_menu.setStandbyUserList(buf);
	}

	/**
	 * 컴포넌트들을 로드한다.
	 * ShellComponent에 title(LabelComponent 추가)
	 * Text의 입력 창 추가...
	 */
	private final void load()
	{
		m_tfInput = null;
		m_tbArea = null;

		LabelComponent lbTitle = new LabelComponent(SelectedTitle, img_chatting);
		lbTitle.setBackground(0x66);
		lbTitle.setForeground(0xFFFFFF);
		sh.setTitle(lbTitle);

		m_tbArea = new TextBoxComponent(null, 0, 7);
		m_tbArea.setForeground( 0x3366);
		center.addComponent( m_tbArea );

		m_tfInput = new CyementTextField(null, 0);
		m_tfInput.setForeground( 0x3366 );
		// One message is at most 40 characters.
		m_tfInput.setMaxLength(40);

		south.addComponent( m_tfInput );

		// The menu is built here, so the setters above do nothing before this point.
		m_menu = new ChatMenu(sh, this, m_network, SelectedTitle);
		m_menu.setEventListener(this, null);
		
		sh.addComponent(center);
		sh.setCommand(south, false);
		sh.show();

		south.setFocus(m_tfInput);
		m_tfInput.setEventListener(this, null);
	}

	/**
	 * 이미지 로드
	 */
	private final boolean imageLoading() {

		try {
			img_chatting = Image.createImage( "title_chat07.png");		
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/** 이벤트 함수
	 * -5(Ok 버튼)일 때: 
	 *  	x면 채팅방에서 나와 대기실로 이동
	 *  	x 아니면 메시지 전송 함수 호출
	 *  -7(Cancel 버튼)일 때:
	 *   	 명령창 나타나게함(changeCommandMode())
	 *   	명령창이면 입력창 나타나게함(changeInputMode())
	 */
	public boolean eventNotify(int event, int eventID, int key, int time, Object arg)
	{
		// With the network down, every event is reported as unhandled.
		if(!m_network.isEnable())
		{
			return false;
		}
			
		// Only event 3 with eventID 1, or the right button from the menu, is handled and returns
		// true. Everything else returns false.
		if((eventID == 1 || key == -7) && event == 3)
		{
			if(key == -5)	// 확인 버튼
			{
				String msg = m_tfInput.getString();
				msg = msg.trim();
				// "x" in any case, with spaces trimmed, leaves the room and opens StandbyRoom.
				// Other non-empty text is sent. Empty input is ignored.
				if(msg.equalsIgnoreCase("x"))
				{
					m_network.chat_logout();
					new StandbyRoom(sh, m_network);
				}
				else if(!msg.trim().equalsIgnoreCase(""))
					m_network.message(msg);
			}
			else if(key == -7)// right button
			{
				// The right button swaps the south form between the input field and the menu.
				if(m_isCommandMode)
				{
					changeInputMode();
				}
				else
				{
					changeCommandMode();
				}
			}

			return true;
		}

		return false;

	}

	/**
	 * 입력창을 나타나게 하는 함수
	 */
	public final void changeInputMode()
	{
		south.removeAllComponents();
		south.addComponent( m_tfInput );
		south.setFocus(m_tfInput);
		m_isCommandMode = false;
	}

	/**
	 * 명령창을 나타나게 하는 함수
	 */
	public final void changeCommandMode()
	{
		south.removeAllComponents();
		south.addComponent( m_menu );			
		m_isCommandMode = true;
	}

	/**
	 * m_tbArea에 메시지를 앞에 붙여, 설정한다.
	 * m_tfInput은 비운다.
	 * @param usrId
	 * @param msg
	 */
	public final void setMsg(String usrId, String msg)
	{
		// History is bounded by size: once the text exceeds 300 bytes in the default encoding, it
		// is cleared before the new line is added.
		byte []contents = m_tbArea.getString().getBytes();

		if(contents.length > 300)
			m_tbArea.setString("");

		String preMsg = m_tbArea.getString();
		// For example, user "u1" and text "hi" give "[u1]hi\n", which is 7 bytes.
		msg = "[" + usrId + "]" + msg + "\n";

		// The newest message goes on top, ahead of the older text.
		if(preMsg.equalsIgnoreCase(""))
			preMsg = msg;
		else
			preMsg = msg + preMsg;

		m_tbArea.setString("");
		m_tbArea.setString(preMsg);

		// The input field is emptied on every call.
		m_tfInput.setString("");
	}

}
