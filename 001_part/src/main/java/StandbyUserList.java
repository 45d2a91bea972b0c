/*
 * Lists waiting users so one can be invited to the current chat room. setStandbyUserList fills
 * m_list from a Vector of ChatUser objects and keeps that Vector in m_buffer. action copies the
 * chosen user's id and serial into SelectedId and SelectedKey. commandAction sends the invitation
 * or returns to the Chat screen for room_number, using the title given to the constructor.
 */
import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.ContainerComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ListComponent;
import org.kwis.msp.lwc.ShellComponent;

public class StandbyUserList implements CommandListener, ActionListener {
    /**
     * Serial of the user chosen in action, passed as the last invite argument; it stays -1 until a
     * user is chosen.
     */
    private byte   SelectedKey          = -1;
    /**
     * Empty until action runs; the invite command does nothing while it is empty.
     */
    private String SelectedId           = "";

    /* 화면 출력용 컴포넌트 .   		    */
    private ShellComponent sh           = null;
    private FormComponent   center      = null;
    private FormComponent   south       = null;

    /* 이미지 설정 .			            					*/
    private Image img_before			    = null;		   // 이전버튼
    private Image img_next				    = null;        // 다음버튼
    private Image img_request			    = null;        // 초대버튼
    private Image img_to_chatting_room	    = null;        // 대화방으로버튼
    private Image img_all_name_of_waitting_room_person  = null;            // 전체대화명

    /* 명령어 설정 .						                    */
    private String strCmd_before			    = "이전";
    private String strCmd_next			        = "다음";
    private String strCmd_request			   = "초대";
    private String strCmd_to_chatting_room	   = "대화방으로";

    private Command  cmd_before				   = null;
    private Command  cmd_next					= null;
    private Command  cmd_request				= null;
    private Command  cmd_to_chatting_room		 = null;

    /* 네트워크 관련 변수           */
    private ClientUnit m_network = null;
    /**
     * Replaced by the Vector given to setStandbyUserList; action reads users from it by list
     * index.
     */
    private Vector m_buffer      = new Vector();

    /* 대기자 출력용 리스트.		*/
    private ListComponent m_list = null;

    /* 방제목 표시 변수 		*/
    private String m_roomTitle = null;

    private StandbyUserList() {}

    public StandbyUserList(ShellComponent sh, ClientUnit unit, String roomTitle) {
        this.sh = sh;
        this.m_network = unit;
        this.m_roomTitle = roomTitle;                                /* 타이틀 설정 .			*/

        /* 본문표시 Form, 메뉴표시 Form 생성 .			*/
        this.center   = new FormComponent(true);
        this.south    = new FormComponent(true);

        imageLoading();

        /* 시작화면 로딩 . 	                */
        sh.removeAllComponents();
        load();
        // The screen is built first, and the error dialog appears only if the connection is down.
        if(!this.m_network.isEnable()) {
            this.m_network.showErrorDlg("네트워크 실패!");
        }
    }

    /* 대기자리스트 화면을 로딩합니다 .  		*/
    private final void load() {
        /* Taitle 						 	*/
        LabelComponent label = new LabelComponent("", img_all_name_of_waitting_room_person);
        label.setBackground(0x336699);
        label.setForeground(0x396cb6);
        sh.setTitle(label);

        /* 대기중인 인원 리스트 .        */
        this.m_list = new ListComponent(0);
        this.m_list.controlNumber(false);
        center.addComponent(this.m_list);

        /* 메뉴명령어 설정.				*/
        CommandBarComponent cmdBar = new CommandBarComponent();

        // Each command gets its label as its third argument, but commandAction chooses by the
        // label text alone.
        this.cmd_before = new Command(this.strCmd_before, this.img_before,this.strCmd_before);
        cmdBar.addCommand(this.cmd_before);

        this.cmd_next = new Command(this.strCmd_next , this.img_next,this.strCmd_next);
        cmdBar.addCommand(this.cmd_next);

        this.cmd_request = new Command(this.strCmd_request, this.img_request,this.strCmd_request );
        cmdBar.addCommand(this.cmd_request);

        this.cmd_to_chatting_room = new Command(this.strCmd_to_chatting_room, this.img_to_chatting_room,this.strCmd_to_chatting_room );
        cmdBar.addCommand(this.cmd_to_chatting_room);

        cmdBar.setCommandListener(this,null);
        south.addComponent(cmdBar);

        sh.addComponent(this.center);
        sh.setCommand(this.south,false);

        this.sh.show();
    }

    /* 대기자 목록을 화면에 출력합니다 .		*/
    public final void setStandbyUserList(Vector buf) {
        // Rows are appended to m_list without clearing it first. An empty buf adds a placeholder
        // row instead.
        m_buffer		  = buf;
        if(m_buffer.size() > 0) {
            for(int i=0; i<m_buffer.size(); i++) {
                ChatUser user = (ChatUser)m_buffer.elementAt(i);
                String id    = user.getUserId();
                user.getUserSerial();

                m_list.append(id,null);
            }

            // The action listener is attached only in this branch, when users exist.
            m_list.select(0);
            m_list.setActionListener(this, this.m_list);
        }
        else {   /* 대기중인 대화명이 없을 때 */
            this.m_list.append("대기중인 사용자가 없습니다 !", null);
        }
    }

    /* 사용할 이미지들을 로딩합니다 .                     */
    private final boolean imageLoading() {
        // Stops at the first image that cannot be created, leaving it and the rest null, and
        // returns false.
        try {
            img_before			= Image.createImage("bott_chati02.png");      // 이전버튼
            img_next		    = Image.createImage("bott_chati03.png");	     // 다음버튼
            img_request	        = Image.createImage("bott_chati07.png");	     // 초대버튼
            img_to_chatting_room= Image.createImage("bott_chati09.png");	     // 대화방으로 버튼

            img_all_name_of_waitting_room_person = Image.createImage("title_chat05.png");            // 전체 대기중인 사람들

            return true;
        }
        catch(Exception e) {
            return false;
        }
    }

    /*  사용자가 메뉴명령어를 선택한 경우. 	    */
    public void commandAction (Command c, int type, Object obj) {
        // Nothing happens while the connection is down. Only type 2 events are handled, matched by
        // label without regard to case, and previous and next only print a line.
        if(this.m_network.isEnable()) {
            String cmd = c.getString();    // 선택한 명령어 얻음.

            if (type == 2) {  // 하단 버튼을 이용한 경우.
                if (cmd.equalsIgnoreCase(strCmd_before)) {   // 이전 리스트 얻음.
                    System.out.println("이전..");
                }
                else if (cmd.equalsIgnoreCase(strCmd_next)) {  // 다음 리스트 얻음.
                    System.out.println("다음..");
                }
                else if (cmd.equalsIgnoreCase(strCmd_request)) { // 선택한 사람한테 초대메시지를 보냄.
                    // Sends room_number, the own Id, the waiting-room constant, the chosen id and
                    // its serial to invite. The Chat screen for room_number opens right after,
                    // without waiting for a reply.
                    String id = this.SelectedId;
                    byte key  = this.SelectedKey;

                    System.out.println(id + ", serial=" + key + " 를 초대합니다 !");
                    if(id != null && !id.equalsIgnoreCase("")) {
                        this.m_network.invite(this.m_network.room_number,  /* 대화방번호 */
                                              this.m_network.Id,           /* 본인의 아이디 */
                                              ProtocolInterface.STANDBY_ROOM, /* 99는 대기방을 의미 */
                                              id,                          /* 선택한 아이디 */
                                              key
                                             );
                        new Chat(this.sh, this.m_network , this.m_network.room_number , this.m_roomTitle);
                    }
                }
                else if (cmd.equalsIgnoreCase(strCmd_to_chatting_room)) {  /* 대화방 화면으로 돌아감 . */
                    // Returns to the room using the number in m_network and the title this screen
                    // was given.
                    new Chat(this.sh, this.m_network , this.m_network.room_number , this.m_roomTitle);
                }
            }
        }
    }

    /*  사용자가 화면에 있는 대기자를 선택할 경우 .    */
    public void action(Component c, Object o) {
        // Maps the selected row back to m_buffer by index, so row i must be the ChatUser at index
        // i; nothing is stored while the connection is down.
        if( this.m_network.isEnable()) {
            ListComponent list  = (ListComponent)o;
            int selectedIdx     = list.getSelectedIndex();
            ChatUser user       = (ChatUser)this.m_buffer.elementAt(selectedIdx);

            this.SelectedId   = user.getUserId();
            this.SelectedKey  = user.getUserSerial();
        }
    }
}
