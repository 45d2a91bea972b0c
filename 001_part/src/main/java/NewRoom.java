/*
 * Shows a form for creating a chat room with a title, a member count and an optional password, and
 * sends the request through the shared ClientUnit. The constructor clears the given shell, builds
 * the screen and, if the network is up, registers this screen with the chat reader. Button presses
 * reach action(), which checks the input and calls make_chatroom. The reply comes back through
 * showMakeChatRoomResult, which either shows a timed caution dialog through run() or moves on to
 * the standby room.
 */
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.ButtonComponent;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;

public class NewRoom implements Runnable,ActionListener
{
	/**
	 * These limits go to setMaxLength; with a one-character count field, the member count is typed
	 * as a single digit.
	 */
	private int password_max_length=5;
	private int person_input_max_length=1;
	private int chatting_room_name_max_length=20;
	/**
	 * Upper bound for the member count, taken from the protocol constant (9), and also shown in
	 * the count label.
	 */
	private int room_person_max=ProtocolInterface.MAX_ROOM_USER;
	
	private ShellComponent sh=null;
	private FormComponent center=null;
	private FormComponent south=null;

	private Image img_make_chatting_room=null;
	private Image img_cancel=null;
	private Image img_make=null;
	private Image img_hangul=null;

	private CyementTextField tf_chatting_room_name=null;
	private CyementTextField tf_person=null;
	private CyementTextField tf_password=null;

	private ButtonComponent btn_cancel=null;
	private ButtonComponent btn_make=null;
	private ButtonComponent btn_hangul=null;
	
	private String strBtn_cancel="취소";
	private String strBtn_make="만들기";
	private String strBtn_hangul="한글";

	private ClientUnit m_network	= null;
	/**
	 * Holds the dialog built in showMakeChatRoomResult until run() shows it; run() reads it with
	 * no null check, so it must be set before callSerially.
	 */
	private DialogComponent m_errDlg=null;
	
	private NewRoom()
	{}
	
	public NewRoom(ShellComponent sh,ClientUnit network)
	{
		m_network		= network;
		this.sh			= sh;
		center			= new FormComponent(true);
		south			= new FormComponent(false);
		
		// Images must load before load(), which passes them to the title label and buttons; if
		// loading fails they stay null and the false return is ignored.
		imageLoading();
		
		sh.removeAllComponents();
		load();
		
		// When the network is down, only the error dialog shows and no chat reader starts, and
		// action() then ignores every button.
		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");
		
		if(m_network.isEnable())
			m_network.startChatReader(this, null, null, null);
	}
	
	private final void load()
	{
		LabelComponent lbTitle=new LabelComponent("채팅방 만들기",img_make_chatting_room);
		lbTitle.setBackground(0x66);
		lbTitle.setForeground(0xFFFFFF);
		sh.setTitle(lbTitle);

		LabelComponent lb_chatting_room_title=new LabelComponent();
		lb_chatting_room_title.setLabel("채팅방 제목");
		lb_chatting_room_title.setBackground(0x99CCFF);
		lb_chatting_room_title.setForeground(0x0000FF);
		center.addComponent(lb_chatting_room_title);

		tf_chatting_room_name=new CyementTextField("",0);
		tf_chatting_room_name.setMaxLength(chatting_room_name_max_length);
		center.addComponent(tf_chatting_room_name);

		LabelComponent lb_person=new LabelComponent();
		lb_person.setLabel("인원 (최대 : "+room_person_max+" 명)");
		lb_person.setBackground(0x99CCFF);
		lb_person.setForeground(0x0000FF);
		center.addComponent(lb_person);

		tf_person=new CyementTextField("",1);
		tf_person.setMaxLength(person_input_max_length);
		center.addComponent(tf_person);

		LabelComponent lb_password=new LabelComponent();
		lb_password.setLabel("비밀번호(비공개)");
		lb_password.setBackground(0x99CCFF);
		lb_password.setForeground(0x0000FF);
		center.addComponent(lb_password);

		tf_password=new CyementTextField("",2);
		tf_password.setMaxLength(password_max_length);
		center.addComponent(tf_password);

		LabelComponent lb_blank=new LabelComponent();
		lb_blank.setLabel("");
		lb_blank.setBackground(0x99CCFF);
		lb_blank.setForeground(0x0000FF);
		center.addComponent(lb_blank);

		btn_cancel=new ButtonComponent("",img_cancel);
		btn_make=new ButtonComponent("",img_make);
		btn_hangul=new ButtonComponent("",img_hangul);
		// Each button's action key is its Korean label string, which action() compares against to
		// choose a branch.
		btn_cancel.setActionListener(this,strBtn_cancel);
		btn_make.setActionListener(this,strBtn_make);
		btn_hangul.setActionListener(this,strBtn_hangul);
		
		south.addComponent(btn_cancel);
		south.addComponent(btn_make);
		south.addComponent(btn_hangul);

		sh.addComponent(center);
		sh.setCommand(south,false);
		sh.show();
	}

	private final boolean imageLoading()
	{
		try
		{
			img_make_chatting_room=Image.createImage("title_chat07.png");
			img_cancel=Image.createImage("bottom_01.png");
			img_make=Image.createImage("bottom_04.png");
			img_hangul=Image.createImage("bottom_03.png");
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Both fields are checked before 만들기 is handled. If either is empty, only the caution dialog
	 * shows. When both are empty, the room-title message wins because it is assigned last.
	 */
	public void action(Component c,Object o)
	{
		if(!m_network.isEnable())
			return;

		String errMsg=null;

		String cmd=(String)o;
		if(tf_person.getString().equals(""))
		{
			errMsg="인원을 입력하세요!";
		}
				
		if(tf_chatting_room_name.getString().equals(""))
		{
			errMsg="채팅방제목을 입력하세요!";
		}

		// The empty-field checks run for every command, but the dialog only blocks 만들기, so 취소
		// still clears the fields when they are empty.
		if(errMsg!="" && errMsg!=null && cmd.equalsIgnoreCase(strBtn_make))
		{
			DialogComponent caution=new DialogComponent(new LabelComponent(errMsg),"주의",0);
			caution.setTimeout(1000); // 1초
			caution.show();
		}
		
		else if(cmd.equalsIgnoreCase(strBtn_cancel))
		{
			// Clears all three fields and puts focus back on the title field.
			tf_password.setString("");
			tf_person.setString("");
			tf_chatting_room_name.setString("");
			tf_chatting_room_name.setFocus();
		}
		else if(cmd.equalsIgnoreCase(strBtn_make))
		{
			if(!tf_person.getString().equals(""))
			{
				// A non-digit entry makes Integer.parseInt throw NumberFormatException out of
				// action(), so nothing is sent. For a single digit, 0 fails the range check below
				// and 1 to 9 pass.
				int userNum = Integer.parseInt(tf_person.getString());
				// Accepted range is 1 to room_person_max, for example 1 to 9.
				if(userNum<=room_person_max && userNum>=1)
				{
					// Safe as a byte because the value was just bounded to 1 to 9.
					byte _person		= Byte.parseByte(tf_person.getString().trim());
					String _room_title	= tf_chatting_room_name.getString().trim();
					String _password	= tf_password.getString().trim();
					
					m_network.make_chatroom(_person, _room_title, _password);
				}
				else
				{
					// An out-of-range count is only logged to the console and focus returns to the
					// count field; no dialog appears.
					System.out.println("인원은 "+room_person_max+"명까지 가능합니다!");
					tf_person.setFocus();
				}
			}
		}
		else if(cmd.equalsIgnoreCase(strBtn_hangul))
			System.out.println("한글 아직 준비안됨..");
	} // end of action method

	/**
	 * Maps the reply byte: 0 shows the creation-failed message, 16 shows the duplicate-title
	 * message, and any other value opens the standby room on the same shell.
	 */
	public final void showMakeChatRoomResult(byte result)
	{
		if(result==0)
		{
			m_errDlg = new DialogComponent(new LabelComponent("채팅방 만들기실패 !"),"주의",0);
			m_errDlg.setTimeout(1000); // 1초
			// Instead of calling show() here, this queues itself with the display, so run() shows
			// the dialog in sequence with the display's own event handling rather than on the
			// calling thread.
			Display.getDefaultDisplay().callSerially(this);
		}
		else if(result==16)
		{
			m_errDlg = new DialogComponent(new LabelComponent("채팅방 제목중복 !"),"주의",0);
			m_errDlg.setTimeout(1000); // 1초
			Display.getDefaultDisplay().callSerially(this);
		}
		else
			new StandbyRoom(sh, m_network);
	}
	
	public void run()
	{
		m_errDlg.show();
	}
}
