/*
 * Builds the chat-room creation screen on a shared shell: a title label, three text fields for
 * room name, person count and password, and three image buttons. The constructor loads images,
 * clears the shell, builds the form and, if the network unit is enabled, starts its chat reader
 * with this object as the first listener. Button presses reach action, which checks the fields
 * and, for the make button, hands the trimmed values to make_chatroom. showMakeChatRoomResult
 * takes a result byte and either queues an error dialog that run shows on the display thread, or
 * replaces the screen with StandbyRoom.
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

public class NewRoom implements ActionListener, Runnable {

	/**
	 * Field length limits applied in load; a person limit of 1 allows one typed digit.
	 */
	private int password_max_length = 5;
	private int person_input_max_length = 1;
	private int chatting_room_name_max_length = 20;

	/**
	 * Upper bound used both in the person label text and in the range check in action.
	 */
	private int room_person_max = ProtocolInterface.MAX_ROOM_USER;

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

	// 버튼들의 string
	private String strBtn_cancel = "취소";
	/**
	 * These strings are the action commands registered in load and compared in action to tell the
	 * buttons apart.
	 */
	private String strBtn_make = "만들기";
	private String strBtn_hangul = "한글";

	private ClientUnit m_network = null;

	private NewRoom() { }

	/**
	 * 생성자
	 * 이미지 로딩
	 * 화면 UI들 생성 Loading...
	 * 네트워크 수신을 시작한다.
	 */
	public NewRoom(	ShellComponent sh,
			ClientUnit unit){
		m_network = unit;

		this.sh = sh;

		center = new FormComponent(true);
		// south holds the three buttons and becomes the shell's command area.
		south = new FormComponent(false);

		imageLoading();

		// Clearing the shell first keeps the previous screen's components from staying on display
		// under this form.
		sh.removeAllComponents();

		load();

		// The error dialog and the reader start are mutually exclusive: one runs when the unit is
		// disabled, the other when it is enabled.
		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");

		if(m_network.isEnable())
			m_network.startChatReader(this, null, null, null);
	}

	/**
	 * 버튼들의 이미지를 버튼에 셋팅한다.
	 * 화면 UI들 Loading...
	 * center, south의 컴포넌트를 추가한다.
	 */
	private final void load()
	{
		LabelComponent lbTitle = new LabelComponent("채팅방 만들기", img_make_chatting_room);
		lbTitle.setBackground(0x66);
		lbTitle.setForeground(0xFFFFFF);
		sh.setTitle(lbTitle);

		LabelComponent lb_chatting_room_title = new LabelComponent();
		lb_chatting_room_title.setLabel("채팅방 제목");
		lb_chatting_room_title.setBackground( 0x99CCFF );
		lb_chatting_room_title.setForeground( 0x0000FF );
		center.addComponent(lb_chatting_room_title);

		tf_chatting_room_name = new CyementTextField("", 0);
		tf_chatting_room_name.setMaxLength(chatting_room_name_max_length);
		center.addComponent(tf_chatting_room_name);

		LabelComponent lb_person = new LabelComponent();
		lb_person.setLabel("인원 (최대 : " + room_person_max + " 명)");
		lb_person.setBackground( 0x99CCFF );
		lb_person.setForeground( 0x0000FF );
		center.addComponent(lb_person);

		tf_person = new CyementTextField("", 1);
		tf_person.setMaxLength(person_input_max_length);
		center.addComponent(tf_person);

		LabelComponent lb_password = new LabelComponent();
		lb_password.setLabel( "비밀번호(비공개)" );		
		lb_password.setBackground( 0x99CCFF );
		lb_password.setForeground( 0x0000FF );
		center.addComponent(lb_password);

		tf_password = new CyementTextField("", 2);
		tf_password.setMaxLength(password_max_length);
		center.addComponent(tf_password);

		LabelComponent lb_blank = new LabelComponent();
		lb_blank.setLabel( "" );
		lb_blank.setBackground( 0x99CCFF );
		lb_blank.setForeground( 0x0000FF );
		center.addComponent(lb_blank);

		btn_cancel = new ButtonComponent("", img_cancel);
		btn_make = new ButtonComponent("", img_make);
		btn_hangul = new ButtonComponent("", img_hangul);

		btn_cancel.setActionListener(this, strBtn_cancel);
		btn_make.setActionListener(this, strBtn_make);
		btn_hangul.setActionListener(this, strBtn_hangul);

		south.addComponent( btn_cancel );
		south.addComponent( btn_make );
		south.addComponent( btn_hangul );

		sh.addComponent(center);
		sh.setCommand(south, false);
		sh.show();

	}

	/**
	 * 이미지 로드
	 */
	private final boolean imageLoading() {

		// The first failed load skips the rest and leaves those images null; the constructor
		// ignores the return value, so buttons may be built with null images.
		try {
			img_make_chatting_room = Image.createImage( "title_chat07.png");

			img_cancel = Image.createImage("bottom_01.png");
			img_make = Image.createImage("bottom_04.png");
			img_hangul = Image.createImage("bottom_03.png");
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 액션리스너
	 * cancel: 패스워드, 인원, 채팅방 이름 리셋, 채팅방 이름에 포커스
	 * make: 인원을 파싱, 인원, 채팅방 이름, 패스워드 등의 정보를 네트워크 함수에 넘겨준다.
	 */
	public void action(Component arg0, Object tmp)
	{
		if(!m_network.isEnable())
			return;

		String errMsg = null;
		DialogComponent caution;

		// The command is the String given to setActionListener in load.
		String cmd = (String)tmp;

		// These checks run before the button is identified; an empty field shows the caution
		// dialog only for the make button.
		if(tf_person.getString().equals("")){
			errMsg="인원을 입력하세요!";
		}

		if(tf_chatting_room_name.getString().equals("")){
			errMsg="채팅방제목을 입력하세요!";
		}

		// errMsg stays null unless a field is empty; the room-name check runs second, so with both
		// fields empty its message is the one shown.
		if(errMsg != "" && errMsg != null && cmd.equalsIgnoreCase(strBtn_make)){

			caution = new DialogComponent(
					new LabelComponent(errMsg), "주의",
					0);

			caution.setTimeout(1000);
			caution.show();

		}else{
			if(cmd.equalsIgnoreCase(strBtn_cancel)) {
				tf_password.setString("");
				tf_person.setString("");
				tf_chatting_room_name.setString("");
				tf_chatting_room_name.setFocus();
			}
			else if(cmd.equalsIgnoreCase(strBtn_make))
			{
				if(!tf_person.getString().equals("")){

					int userNum = Integer.parseInt(tf_person.getString());

					// Counts from 1 to room_person_max are accepted. Anything out of range only
					// logs and moves focus back to the field.
					if(userNum > room_person_max || userNum < 1){
						System.out.println("인원은 " + room_person_max + "명까지 가능합니다!");
						tf_person.setFocus();

					}else{
						// The range check above keeps the value within 1 to room_person_max, so it
						// is re-parsed from the trimmed text into a byte.
						byte _person = Byte.parseByte(tf_person.getString().trim());
						String _room_title = tf_chatting_room_name.getString().trim();
						String _password = tf_password.getString().trim();	

						m_network.make_chatroom(_person, _room_title, _password);
					}
				}

			}
			else if(cmd.equalsIgnoreCase(strBtn_hangul))
			{
				System.out.println("한글 아직 준비안됨..");
			}
		}
	} 

	/**
	 * Serially 호출
	 * @param result
	 */
	public final void showMakeChatRoomResult(byte result)
	{
		// Result 0 means failure and 16 a duplicate title; any other value counts as success and
		// opens StandbyRoom.
		if(0 == result)
		{
			m_errDlg = new DialogComponent(
					new LabelComponent("채팅방 만들기실패 !"), "주의",
					0);

			m_errDlg.setTimeout(1000);

			// callSerially makes run show the dialog on the display event thread, after m_errDlg
			// has been assigned.
			Display.getDefaultDisplay().callSerially(this);
		}
		else if(16 == result){
			m_errDlg = new DialogComponent(
					new LabelComponent("채팅방 제목중복 !"), "주의",
					0);
			m_errDlg.setTimeout(1000);

			Display.getDefaultDisplay().callSerially(this);
		}else{

			new StandbyRoom(sh, m_network);

		}
	}

	// serially
	private DialogComponent m_errDlg = null;
	/**
	 * Shows whichever dialog showMakeChatRoomResult stored last in m_errDlg.
	 */
	public void run()
	{
		m_errDlg.show();						
	}


}
