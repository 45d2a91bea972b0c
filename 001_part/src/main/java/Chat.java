/*
 * Builds the chat room screen on the shell and routes keys and network updates for it. The screen
 * has a title label, a read-only message area in the centre, and a south command area that holds
 * either the text input or the ChatMenu command bar. The constructor loads the title image, clears
 * the shell, builds the layout in load(), and then, if the network is enabled, passes this object
 * to startChatReader. eventNotify sends typed text, logs out on "x", or swaps the south area
 * between input and menu. User lists and incoming messages are pushed in through the public
 * setters.
 */
import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.EventListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextBoxComponent;

public class Chat 
    implements EventListener
{
	private int             SelectedKey = -1;
	private String          SelectedTitle = "";

	private ShellComponent sh = null;
	private FormComponent center = null;
	private FormComponent south = null;
	private CyementTextField m_tfInput = null;
	private TextBoxComponent m_tbArea = null;

	private Image           img_chatting = null;

	private ClientUnit      m_network = null;
	
	private ChatMenu        m_menu = null;

	/**
	 * True while the south area shows the menu instead of the input field. eventNotify reads it to
	 * decide which way the -7 key toggles.
	 */
	private boolean         m_isCommandMode = false;

	private Chat()
	{
	}

	/**
	 * The steps run in order: the image must be loaded before load() builds the title label, and
	 * the shell is emptied so the previous screen's components don't stay next to the new ones. If
	 * the image fails to load, img_chatting stays null and the label is built without it.
	 */
	public Chat(ShellComponent sh, ClientUnit unit, int roomNo, String title)
	{
		m_network = unit;

		this.sh = sh;
		SelectedKey = roomNo;
		SelectedTitle = title;

		center = new FormComponent(true);
		south =  new FormComponent(true);
		
		imageLoading();

		sh.removeAllComponents();

		load();

		/********************************************************
		 * 채팅이벤트 받기 위한 코드
		 ********************************************************/
		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");

		// This is checked again rather than using else, so when the network is disabled the user
		// sees the error dialog and no reader is started.
		if(m_network.isEnable())
			m_network.startChatReader(null, this, null, null);      // chatting service
	}

	/**
	 * The list is forwarded to the menu, which passes it to whichever list screen it opened last.
	 * The null check drops updates that arrive while no menu exists.
	 */
	public final void setChatUserList( Vector buf )
	{
		if ( m_menu != null )
			m_menu.setChatUserList( buf );
	}
	public final void setStandbyUserList( Vector buf ) 
	{
		if ( m_menu != null )
			m_menu.setStandbyUserList( buf );
	}

	private final void load()
	{
		/********************************************************
		 * 타이틀 설정.
		 ********************************************************/
		LabelComponent lbTitle = null;
		lbTitle = new LabelComponent(SelectedTitle,img_chatting);
		lbTitle.setBackground(0x66);
		lbTitle.setForeground(0xffffff);
		sh.setTitle(lbTitle);

		/********************************************************
		 * 중앙 컴파넌트 설정.
		 ********************************************************/
		m_tfInput = null;
		m_tbArea = null;
		m_tbArea = new TextBoxComponent(null,0,7);
	    m_tbArea.setForeground(0x3366);
		center.addComponent(m_tbArea);
		
		/********************************************************
		 * 버튼 설정.
		 ********************************************************/
		m_tfInput = new CyementTextField(null,0);
		m_tfInput.setForeground(0x3366);
		// Typed messages are capped at 40 characters.
		m_tfInput.setMaxLength(40);

	    south.addComponent(m_tfInput);

		// The menu is built up front but stays hidden until changeCommandMode puts it in the south
		// area.
		m_menu = new ChatMenu(sh,this,m_network,SelectedTitle);
		m_menu.setEventListener(this, null);

		sh.addComponent(center);
		sh.setCommand(south,false);
		sh.show();

		south.setFocus(m_tfInput);

		// The listener is registered last, after the field is placed and focused.
		m_tfInput.setEventListener(this, null);
	}

	private final boolean imageLoading()
	{
		try
		{
		    // Any exception leaves img_chatting null and returns false. The constructor ignores
		    // the return value.
		    img_chatting = Image.createImage("title_chat07.png");
		    return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

    /*********************************************************************************
	 * eventNotify(int type, int arg1, int arg2, int arg3, Object obj)
	 * 1. arg1 
	 *    1.  Component[1] - 메세지 입력창(TextFieldComponent)
	 *    2.  Component[2]  - 커맨드 선택창(ListComponent)
	 * 2. type
	 *    1. PRESSED
	 *    2. RELEASED
	 *    3. ACTION
	 *    4. MOVE
	 * 3. arg2
	 *    1. KeyPad value
	 * @see org.kwis.msp.lwc.EventListener#eventNotify(int, int, int, int, java.lang.Object)
	 **********************************************************************************/
	public boolean eventNotify(int type, int arg1, int arg2, int arg3, Object obj)
	{
		// While the network is disabled, every event is left unhandled (false), so no message or
		// logout can be sent.
		if(!m_network.isEnable())
			return false;

		// Events from component 1, the message input, are handled; from the menu, only the key
		// that switches back to the input.
		if (arg1 != 1 && arg2 != -7)
			return false;

	    // Only type 3 events are consumed and return true. All other types fall through to false.
	    if (type == 3)
	    {
	    	/********************************************************
			 * 키이벤트를 앨습니다.
			 ********************************************************/
	    	if(arg2 == -5)
	    	{
		    	String msg = m_tfInput.getString();

		    	msg = msg.trim();
				// The text is already trimmed, so " X " also counts: the client logs out and a
				// StandbyRoom screen replaces this one.
				if(msg.equalsIgnoreCase("x"))
				{
					m_network.chat_logout();
					new StandbyRoom(sh,m_network);
				}
				else
				{
					// Input that is empty or only blanks is not sent.
					if(!msg.trim().equalsIgnoreCase(""))
				    	m_network.message(msg);
				}
	    	}
	    	else if(arg2 == -7)
	    	{
	    		/********************************************************
				 * 아래는 메뉴 변환 기능(도움말 상태와 메세지 입력 상태)
				 ********************************************************/
	    		if(m_isCommandMode)
	    			changeInputMode();
	    		else
	    			changeCommandMode();
	    	}
	    	return true;
	    }
	    return false;
	}

	/**
	 * Puts the input field back and refocuses it, so typing resumes right after leaving the menu.
	 */
	public final void changeInputMode()
	{
	    south.removeAllComponents();
	    south.addComponent(m_tfInput);
	    south.setFocus(m_tfInput);
	    m_isCommandMode = false;
	}

	/**
	 * Replaces the input with the menu. Focus is not moved here.
	 */
	public final void changeCommandMode()
	{
	    south.removeAllComponents();
	    south.addComponent(m_menu);
	    m_isCommandMode = true;
	}

	/**
	 * New lines are prepended, so the newest message is on top. Example: the area holds "[a]hi\n"
	 * and b sends "yo", giving "[b]yo\n[a]hi\n". The size check counts bytes in the platform
	 * default encoding. Once it passes 300, the whole history is cleared rather than trimmed. The
	 * input field is also cleared on every message received.
	 */
	public final void setMsg(String usrId, String msg)
	{
	    byte[] contents = m_tbArea.getString().getBytes();
	    if (contents.length > 300)
	    	m_tbArea.setString("");
	   
	    String preMsg = m_tbArea.getString();

	    msg = "[" + usrId + "]" + msg + "\n";
	    if (preMsg.equalsIgnoreCase(""))
		    preMsg = msg;
	    else
		    preMsg = msg.concat(preMsg);

	    m_tbArea.setString("");
	    m_tbArea.setString(preMsg);
	    m_tfInput.setString("");
	}
}
