/*
 * Shows the chat waiting room. The constructor builds the screen and asks ClientUnit for the room
 * list. setChatRoomList turns the flat reply into ChatRoom objects in Buf_waitting_room and into
 * list rows, and action copies the chosen room into the Selected* fields. commandAction uses those
 * fields to join a room, open the room-creation screen or leave. showInviteMessage flags rooms
 * that sent an invitation, and sendRejectMsg answers those flagged rooms once the user joins a
 * room.
 */
import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.ContainerComponent;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ListComponent;
import org.kwis.msp.lwc.ListItemComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextComponent;

/* 각 클래스 별 역할 및 기능      *
 * 서비스 대기실 화면 클래스 , 대화방 생성 클래스와 *
 * 연결 , 개설방 목록을 받아와서 시작 화면에 출력..  */

public class StandbyRoom implements CommandListener, ActionListener {
    /**
     * Rooms in list order, rebuilt by every setChatRoomList call, so index i here matches row i of
     * m_list; action depends on that match.
     */
    private Vector    Buf_waitting_room   = new Vector();

    /**
     * Room number of the row last chosen in action; it stays -1 until then, and commandAction
     * counts only a value above zero as a selection.
     */
    private int       SelectedKey         = -1;
    private String    SelectedTitle       = "";
    private String    SelectedPasswd      = "";
    private boolean   SelectedInvite      = false;
    /**
     * The chosen room's ChatRoom.OPEN or NOT_OPEN value, or -1 before any row is chosen.
     */
    private int       IsOpen              = -1;

    private ShellComponent sh             = null;
    private FormComponent   center        = null;
    private FormComponent   south         = null;

    /* 메뉴 명령어			*/
    private String strCmd_before		  	= "이전목록";
    private String strCmd_next			  	= "다음목록";
    private String strCmd_enter_chatting_room   = "채팅방참여";
    private String strCmd_make_room		  	= "방개설";
    private String strCmd_exit			  	= "종료";
    private String strCmd_open_room	  	= "공개방";
    private String strCmd_close_room	  	= "비공개방";
    private String strCmd_waitting_room   = "채팅대기실";

    /* 메뉴 이미지			*/
    private Image img_before		  	= null;			    // 이전버튼
    private Image img_next			  	= null;				// 다음버튼
    private Image img_enter_chatting_room = null;		    // 채팅방 참여버튼
    private Image img_make_room			= null;				// 방 개설버튼
    private Image img_exit		  		= null;				// 종료
    private Image img_open_room         = null;         // 열린채팅방
    private Image img_close_room        = null;         // 닫힌채팅방
    private Image img_waitting_room     = null;         // 채팅대기실 타이틀
    private Image img_request_room      = null;         // 권유 온 대화방 표시

    /* 메뉴 명령			*/
    private Command  cmd_before					= null;
    private Command  cmd_next					= null;
    private Command  cmd_enter_chatting_room	= null;
    private Command  cmd_make_room				= null;
    private Command  cmd_exit					= null;

    /* 네트워크 관련 변수      */
    private ClientUnit      m_network   = null;

    /* 시작 화면 변수        */
    private ListComponent   m_list      = null;

    private StandbyRoom() {}

    public StandbyRoom(ShellComponent sh, ClientUnit network) {
        this.m_network = network;
        this.sh	       = sh;
        /* 본문표시 Form, 메뉴표시 Form 생성 .			        */
        this.center   = new FormComponent(true);
        this.south    = new FormComponent(false);
        // Puts the client in the waiting room; setChatBuffer later overwrites this field with each
        // room number it parses.
        this.m_network.room_number = ProtocolInterface.STANDBY_ROOM;

        imageLoading();

        /* 시작화면 로딩 . 	                                            */
        sh.removeAllComponents();
        // This object is passed in the third listener slot of startChatReader, and the reader is
        // started only while the connection is up.
        if (m_network.isEnable()) {
            /* 리스너 박스. 	                 	    	    */
            m_network.startChatReader(null,null,this,null);
        }

        load();
        // The list request is made even when the connection is down, and the error dialog below
        // follows in that case.
        m_network.get_chatroom_list();
        if(!m_network.isEnable()) {
            this.m_network.showErrorDlg("네트워크 실패!");
        }
    }

    /* 개설채팅방 정보를 멤버변수에 저장합니다. 	    */
    private final void setChatBuffer(Vector buf) {
        // buf is read as consecutive groups of four strings: room number, title, maximum users and
        // password. For example "3","Lobby","10","" becomes ChatRoom(3, "Lobby", OPEN, 10, null).
        // A trailing group of fewer than four makes elementAt throw, and a number that parseByte
        // or parseInt cannot read also throws.
        for( int i = 0; i < buf.size(); i+=4 ){
            String   str        = (String)buf.elementAt(i);
            String   roomTitle  = (String)buf.elementAt(i+1);
            String   maxUser	= (String)buf.elementAt(i+2);
            String   passwd     = (String)buf.elementAt(i+3);

            byte roomNo =  Byte.parseByte(str);
            // Assigned once per group, so after the loop room_number holds the number of the last
            // room in buf.
            this.m_network.room_number = roomNo;

            /* 비밀번호가 없는 채팅방은 공개방으로 취급합니다.        */
            if (passwd.equalsIgnoreCase("")) {		// 누구든 접속가능.
                // An empty password marks the room OPEN and stores null as its password; any other
                // value marks it NOT_OPEN and keeps the password for the check in commandAction.
                this.Buf_waitting_room.addElement(new ChatRoom(roomNo,
                                                               roomTitle,
                                                               ChatRoom.OPEN,
                                                               Integer.parseInt(maxUser),
                                                               null));
            }
            else {									// 비밀번호를 알아야 접속가능.
                this.Buf_waitting_room.addElement(new ChatRoom(roomNo,
                                                               roomTitle,
                                                               ChatRoom.NOT_OPEN,
                                                               Integer.parseInt(maxUser),
                                                               passwd));
            }
        }
    }

    /* 시작화면을 로딩합니다 .  	            */
    private final void load () {
        /* Title		 							 	    */
        LabelComponent label = new LabelComponent("", this.img_waitting_room);
        label.setBackground(0x336699);
        label.setForeground(0x396cb6);
        sh.setTitle(label);

        /* 채팅방 대화 리스트 - 리스트 Style 선언.	        */
        this.m_list = new ListComponent(0);
        m_list.controlNumber(false);
        // The list starts empty; rows are added only by setChatRoomList.
        center.addComponent(this.m_list);

        /* 메뉴명령어 설정.					    	        */
        CommandBarComponent cmdBar = new CommandBarComponent();

        this.cmd_before = new Command(this.strCmd_before, this.img_before, null);
        cmdBar.addCommand(this.cmd_before);

        this.cmd_next = new Command(this.strCmd_next, this.img_next, null);
        cmdBar.addCommand(this.cmd_next);

        this.cmd_enter_chatting_room = new Command(this.strCmd_enter_chatting_room, this.img_enter_chatting_room, null);
        cmdBar.addCommand(this.cmd_enter_chatting_room);

        this.cmd_make_room = new Command(this.strCmd_make_room, this.img_make_room, null);
        cmdBar.addCommand(this.cmd_make_room);

        this.cmd_exit = new Command(this.strCmd_exit, this.img_exit, null);
        cmdBar.addCommand(this.cmd_exit);

        cmdBar.setCommandListener(this,null);
        south.addComponent(cmdBar);

        sh.addComponent(this.center);
        sh.setCommand(this.south,false);

        this.sh.show();
    }

    /* 시작화면에 띄울 이미지들을 로딩합니다 .                     */
    private final boolean imageLoading() {
        // If one image cannot be created, that field and every later one stay null, earlier ones
        // keep their images, and false is returned.
        try {
            this.img_before				 = Image.createImage("bott_chati02.png");         // 이전버튼
            this.img_next				 = Image.createImage("bott_chati03.png");    	  	  // 다음버튼
            this.img_enter_chatting_room = Image.createImage("bott_chati04.png");   		  // 채팅방 참여버튼
            this.img_make_room			 = Image.createImage("bott_chati05.png");   	      // 방 개설버튼
            this.img_exit				 = Image.createImage("bott_chati06.png");   	      // 종료버튼

            this.img_open_room           = Image.createImage("left_chat01.png");           // 열린방버튼
            this.img_close_room          = Image.createImage("left_chat02.png");           // 닫힌방버튼
            this.img_waitting_room       = Image.createImage("title_chat03.png");          // 채팅대기타이틀
            this.img_request_room        = Image.createImage("left_sms01.png");            // 권유메시지받은방
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    /*  사용자가 메뉴명령어를 선택한 경우. 	            */
    public void commandAction (Command c, int type, Object obj) {
        // Nothing happens while the connection is down. Only events of type 2 are handled, each
        // picked by comparing the command's label text without regard to case. The previous and
        // next commands only print a line.
        if(this.m_network.isEnable()) {
            String cmd = c.getString();    // 선택한 명령어 얻음.    
            if (type == 2) {
                if (cmd.equalsIgnoreCase(strCmd_before)) {
                    System.out.println("이전..");
                }
                else if (cmd.equalsIgnoreCase(strCmd_next)) {
                    System.out.println("다음..");
                }
                else if (cmd.equalsIgnoreCase(strCmd_enter_chatting_room)) {
                    // A protected room that sent an invitation skips the password, and public
                    // rooms log in directly. Every successful path calls chat_login and then
                    // sendRejectMsg, so the other inviting rooms get a rejection.
                    if (SelectedKey > 0) {
                        /* 선택한 방이 있을 경우 - 권유메시지를 받아 대화방목록에 다른색으로 뜬 경우 바로접속 */

                        if (this.IsOpen == ChatRoom.NOT_OPEN) {
                            if (this.SelectedInvite) {
                                /* 다른 대화방에서 권유메시지가 왔을 경우 */
                                this.m_network.chat_login((byte) SelectedKey);
                                this.sendRejectMsg();                                /* 권유메시지를 받은 다른 대화방에 거절메시지를 보냅니다. */
                            }
                            else {
                                /* 공개방이 아니므로 비밀번호를 입력받습니다. */
                                CyementTextField tfPasswd = new CyementTextField(null, 2);
                                tfPasswd.setMaxLength(20);

                                DialogComponent dc = new DialogComponent(2);
                                dc.addComponent(tfPasswd);
                                dc.setTitle("비밀번호");
                                tfPasswd.setFocus();

                                int state = dc.doModal();
                                if(state == 11) {
                                    if(tfPasswd.getString() != null) {
                                        if(tfPasswd.getString().equals(SelectedPasswd)) {
                                            this.m_network.chat_login((byte) SelectedKey);
                                            this.sendRejectMsg();
                                        }
                                        else {
                                            DialogComponent caution = new DialogComponent(new LabelComponent("암호가 틀립니다!"),"주의",0);
                                            caution.setTimeout(1000);
                                            caution.show();
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            this.m_network.chat_login((byte) SelectedKey);
                            this.sendRejectMsg();
                        }
                    }
                    else if (this.m_list.getImage(0) == null){
                        /* 개설된 방이 없을 경우 */
                            DialogComponent caution = new DialogComponent(new LabelComponent("채팅방이 \n존재하지 않습니다 !"),"주의",0);
                            caution.setTimeout(1000);
                        caution.show();
                    }
                    else {
                        /* 대화방을 선택하지 않은 경우 */
                        DialogComponent caution = new DialogComponent(new LabelComponent("대화방을 먼저 \n선택하세요 !"),"주의",0);
                        caution.setTimeout(1000);
                        caution.show();
                    }
                }
                else if (cmd.equalsIgnoreCase(strCmd_make_room)) {
                    // Both commands hand the shell and connection to a new screen object.
                    new NewRoom(this.sh, this.m_network);    /* 방개설		*/
                }
                else if (cmd.equalsIgnoreCase(strCmd_exit)) {
                    new MainCmp(this.sh, this.m_network);    /* 종료 .		*/
                }
            }
        }
    }

    /*  로그인에 실패했을 경우 .         */
    public final void showLoginFailDlg() {
        // Only writes to the console; no dialog is shown.
        System.out.println("StandbyRoom.showLoginFailDlg().로그인 실패 !");
    }

    /*  채팅방에 들어가는 메소드입니다 .  	    */
    public final void enterChatRoom() {
        /* 선택한 방 번호를 Chat클래스에 전송합니다 .				*/
        new Chat(this.sh, this.m_network, SelectedKey, SelectedTitle);
    }

    /*  요청한 방의 리스트를 화면에 출력합니다 .      */
    public final void setChatRoomList(Vector buf) {
        // The rows and Buf_waitting_room are both cleared before refilling, which keeps their
        // indices aligned.
        m_list.removeAllComponents();
        Buf_waitting_room.removeAllElements();
        this.setChatBuffer(buf);           
        if(Buf_waitting_room.size() > 0) {
            for (int i = 0; i < Buf_waitting_room.size(); i++) {
                ChatRoom room    = (ChatRoom)Buf_waitting_room.elementAt(i);
                String   title   = room.getTitle();
                int      isOpen  = room.isOpen();
                room.getMax();

                if(isOpen == ChatRoom.OPEN)
                {
                    m_list.append(title,img_open_room);
                }
                else {
                    m_list.append(title,img_close_room);
                }
            }

            // Row 0 is selected on screen, but the Selected* fields change only when action runs.
            // The action listener is attached only in this branch, when rooms exist.
            m_list.select(0);
            m_list.setActionListener(this, this.m_list);
        }
        else {   /* 개설된 채팅대기방이 없을 때.    */
            // Empties the center form and puts m_list back holding only a placeholder item with no
            // image.
            center.removeAllComponents();
            ListItemComponent lic = new ListItemComponent("개설된 채팅방이 없습니다 !");
            m_list.addComponent(lic);
            m_list.select(lic);
            center.addComponent(m_list);
        }
    }

    /*  사용자가 화면에 있는 대화방을 선택할 경우 .  	    */
    public void action(Component c, Object o) {
        // Copies the room at the list's selected index into the Selected* fields read by
        // commandAction and enterChatRoom.
        if (this.m_network.isEnable()) {
            ListComponent list        = (ListComponent)o;
            int selectedIdx           = list.getSelectedIndex();
            ChatRoom room             = (ChatRoom)Buf_waitting_room.elementAt(selectedIdx);

            this.SelectedKey          = room.getKey();
            this.SelectedTitle        = room.getTitle();
            this.SelectedPasswd       = room.getPasswd();
            this.SelectedInvite       = room.getInviteValue();
            this.IsOpen               = room.isOpen();
        }
    }

    /*  현재초대메시지를 보내온 방의 방명을 다른색으로 표시하여 강조합니다.   	    */
    public final void showInviteMessage(byte inviteRoomNo) {
        // Each room's key string is parsed and compared with inviteRoomNo. Every match gets the
        // invitation icon in its row and its invite flag set, which commandAction and
        // sendRejectMsg read later.
        for(int i=0;i<Buf_waitting_room.size();i++)
        {
            ChatRoom room = (ChatRoom)Buf_waitting_room.elementAt(i);

            String strKey = room.getStrKey();  /* 문자열로 Key값을 가져옵니다.    */
            byte key      = Byte.parseByte(strKey);

            if(key == inviteRoomNo) {
                m_list.set(i,room.getTitle(),img_request_room);
                room.setInviteValue(true);
            }
        }
    }

    /*  들어갈 방을 선택할 경우 권유메시지를 보낸 다른 방들에 거절메시지를 보냅니다.   	    */
    private final void sendRejectMsg() {
        // If the joined room was itself an invitation, every other flagged room gets a rejection;
        // otherwise all flagged rooms do. With rooms 3 and 5 flagged, joining 3 by invitation
        // rejects only 5, while joining unflagged room 7 rejects both 3 and 5.
        if (SelectedInvite) {
            for (int i=0;i<Buf_waitting_room.size();i++) {
                ChatRoom room  = (ChatRoom)Buf_waitting_room.elementAt(i);
                String str = room.getStrKey().trim();
                byte roomNo = Byte.parseByte(str);
                if (room.getInviteValue() && roomNo != SelectedKey) {
                    this.m_network.sendRejectMessage(roomNo);
                }
            }
        }
        else {
            for (int i=0;i<Buf_waitting_room.size();i++) {
                ChatRoom room      = (ChatRoom)Buf_waitting_room.elementAt(i);

                if(room.getInviteValue()) {
                    String str      = room.getStrKey().trim();
                    byte   roomNo   = Byte.parseByte(str);
                    this.m_network.sendRejectMessage(roomNo);
                }
            }
        }
    }
}
