/*
 * Collects a nickname and logs in. action either clears the field, or connects when needed and
 * sends the login, or opens Help. The login reply comes through loadStandbyRoom, which either
 * opens the waiting room or stores an error dialog in m_loginError01. In the error case it hands
 * run to Display.callSerially, so the dialog is shown on the display's event thread.
 */
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.ButtonComponent;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.ContainerComponent;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextComponent;
import org.kwis.msp.lwc.TextFieldComponent;

public class StandbyUser implements Runnable, ActionListener {

    /* 대기 인원의 아이디는 10자 입니다 .    */
    private int max_nickname_length = 10;

    /* 하단 버튼에 지정한 명령어              */
    private String strBtn_cancel    = "취소";
    /**
     * These strings are the action objects given to the buttons and are matched in action without
     * regard to case.
     */
    private String strBtn_enter     = "입장";
    private String strBtn_hangul    = "한글";

    /* 시작화면에 사용할 이미지               */
    private Image img_enter_waitting_room   = null;
    private Image img_cancel                = null;
    private Image img_enter                 = null;
    private Image img_hangul                = null;
    private Image img_center_image          = null;

    /* 사용자 id를 입력받기 위해 사용         */
    private CyementTextField         tfNickname = null;

    /* 메뉴 출력을 위한 변수                    */
    private ShellComponent sh               = null;
    private FormComponent center            = null;
    private FormComponent south             = null;

    /* 연결을 위한 변수                           */
    private ClientUnit m_network        = null;

    /* 로그인 실패나 아이디 중복일 때 출력.   */
    private DialogComponent m_loginError01 = null;

    private StandbyUser() {}

    public StandbyUser(ShellComponent sh, ClientUnit network) {
        this.m_network = network;
        this.sh	       = sh;
        /* 본문표시 Form, 메뉴표시 Form 생성 .			*/
        this.center    = new FormComponent(true);
        this.south     = new FormComponent(false);

        // Images load before load() places them on the title and buttons; one that fails stays
        // null.
        imageLoading();

        /* 시작화면 로딩 . 	                            */
        sh.removeAllComponents();
        load();
    }

    /* 시작화면을 로딩합니다 .                     */
    private final void load() {
        /* Taitle						 			    */
        LabelComponent lbTitle = new LabelComponent("채팅 대기실 입장", img_enter_waitting_room);		   
        lbTitle.setBackground(0x66);
        lbTitle.setForeground(0xffffff);
        sh.setTitle(lbTitle);

        LabelComponent lb_color = new LabelComponent();
        lb_color.setLabel("");
        lb_color.setBackground(0x99ccff);
        center.addComponent(lb_color);
        center.setBackground(0x99ccff);

        LabelComponent lbCenter = new LabelComponent("", img_center_image);
        lbCenter.setLayout(4);
        center.addComponent(lbCenter);

        /* 닉네임 입력 부분.           */
        LabelComponent lb_input_niickName = new LabelComponent();
        lb_input_niickName.setLabel("대화명 입력");
        lb_input_niickName.setBackground(0x99ccff);
        lb_input_niickName.setForeground(0xff);
        center.addComponent(lb_input_niickName);

        this.tfNickname = new CyementTextField("", 0);
        // At most 10 characters can be typed.
        this.tfNickname.setMaxLength(this.max_nickname_length);
        center.addComponent(this.tfNickname);

        ButtonComponent btn_cancel = new ButtonComponent("", img_cancel);
        ButtonComponent btn_enter  = new ButtonComponent("", img_enter);
        ButtonComponent btn_hangul = new ButtonComponent("", img_hangul);

        btn_cancel.setActionListener(this, this.strBtn_cancel);
        btn_enter.setActionListener(this, this.strBtn_enter);
        btn_hangul.setActionListener(this, this.strBtn_hangul);

        south.addComponent(btn_cancel);
        south.addComponent(btn_enter);
        south.addComponent(btn_hangul);

        sh.addComponent(this.center);
        sh.setCommand(this.south,false);

        this.sh.show();
    }

    /* 시작화면에 띄울 이미지들을 로딩합니다 .                     */
    private final boolean imageLoading() {
        // Stops at the first image that cannot be created, leaving it and the rest null, and
        // returns false.
        try {
            img_enter_waitting_room = Image.createImage("title_chat07.png"); 	  // 채팅대기실 입장	타이틀
            img_cancel              = Image.createImage("bottom_01.png");  		  // 취소
            img_enter               = Image.createImage("bottom_02.png");  		  // 입장
            img_hangul              = Image.createImage("bottom_help.png");		  // 한글
            img_center_image        = Image.createImage("icon_chat01.png");     // 대화명입력 이미지파일
            return true;
        }
        catch(Exception e) {
            return false;
        }
    }

    /*  사용자가 하단 버튼을 선택한 경우. 	    */
    public void action(Component c, Object o) {
        // o is the string passed with setActionListener, so the cast holds for these three
        // buttons.
        String cmd = (String)o;    // 선택한 명령어 얻음
        if(cmd.equalsIgnoreCase(strBtn_cancel)) {
            tfNickname.setString("");
            tfNickname.setFocus();
        }
        else if(cmd.equalsIgnoreCase(strBtn_enter)) {
            // A nickname made only of spaces counts as empty and shows a 1000 ms warning instead
            // of connecting.
            if(tfNickname.getString().trim().equalsIgnoreCase("")) {
                DialogComponent err = new DialogComponent(new LabelComponent("아이디 입력 !"),"주의",0);
                err.setTimeout(1000);
                err.show();
            }
            else {
                /* 닉네임 입력칸에 닉네임 입력시 */
                String _id = tfNickname.getString();

                /* 네트워크 연결 */
                boolean ret;
                // Connects only when no connection exists, using the chat.server system property
                // or a default host, port 20000 and the Id already in m_network; _id is stored
                // there only after this step. On success this object takes the fourth listener
                // slot of startChatReader. On failure the error dialog is shown and the waiting
                // room screen is opened.
                if(this.m_network.isEnable() == false) {
                ret = m_network.startService(System.getProperty("chat.server", "203.0.113.10"),20000,this.m_network.Id);
                if(ret) {
                    /* 리스너 박스. 	                 */
                    this.m_network.startChatReader(null,null,null,this);
                }
                else {			/* 네트워크 연결 실패시.        */
                    this.m_network.showErrorDlg("네트워크 실패!");
                    new StandbyRoom(this.sh, this.m_network);
                    }
                }

                // Checked again because the connection may have just been opened above; Id is set
                // before login is sent.
                if(m_network.isEnable()) {
                    this.m_network.Id = _id;
                    this.m_network.login(_id);               //	로그인..
                }
            }
        }
        else if (cmd.equalsIgnoreCase(strBtn_hangul)) {
            new Help(this.sh, this.m_network);
        }
    }

    /* 로그인 결과에 따라 오류를 표시하거나 대기실로 이동합니다.		            */
    public final void loadStandbyRoom(byte result) {
        // 0x00 and 0x10 each build a 1000 ms dialog and queue run through callSerially, and any
        // other byte opens StandbyRoom. m_loginError01 must be set before callSerially because run
        // reads it.
        if(result == 0x00) {		/* 로그인 실패					*/
            this.m_loginError01 = new DialogComponent(new LabelComponent("로그인 실패 !"),"주의",0);
            this.m_loginError01.setTimeout(1000);
            Display.getDefaultDisplay().callSerially(this);
        }
        else if(result == 0x10) {	/* 아이디 중복					*/
            this.m_loginError01 = new DialogComponent(new LabelComponent("아이디 중복 !"),"주의",0);
            this.m_loginError01.setTimeout(1000);
            Display.getDefaultDisplay().callSerially(this);
        }
        else {
            new StandbyRoom(this.sh, this.m_network);	 // 채팅방 목록. 로딩.
        }
    }

    /*  callSerially로 호출되어 오류 다이얼로그를 표시합니다.		   */
    public void run() {
        this.m_loginError01.show();    /*	로그인 실패 또는 아이디 중복 	*/
    }     
}
