import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.ButtonComponent;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;

/**
 * Nickname entry screen. Enter connects to the server if needed and logs in; the login result is
 * handled in loadStandbyRoom.
 */
public class StandbyUser implements Runnable, ActionListener
{
    // 유저 닉네임의 최대 길이.
    private int max_nickname_length = 10;

    // 소프트키 버튼의 명칭.
    private String strBtn_cancel = "취소";

    private String strBtn_enter = "입장";

    private String strBtn_hangul = "한글";


    // 표시될 이미지
    private Image img_enter_waitting_room = null;
    
    private Image img_cancel = null;

    private Image img_enter = null;

    private Image img_hangul = null;

    private Image img_center_image = null;


    // 유저가 이름을 입력할 텍스트 필드.
    private CyementTextField tfNickname = null;


    // 최초 입력 화면의 메인 화면.
    private ShellComponent sh = null;


    // ShellComponent에 최초로 세팅될 두개의 컴포넌트.
    private FormComponent center = null;

    private FormComponent south = null;


    // 네트워크
    private ClientUnit m_network = null;

    // 에러메시지
    private DialogComponent m_loginError01 = null;

    /**
     * Private, so the screen is always built with a shell and a network unit.
     */
    private StandbyUser () {
    }

    public StandbyUser (ShellComponent _sh, ClientUnit _network) {
        m_network = _network;

        // 넘어온 객체.
        sh = _sh;

        // FormComponent들을 생성한다.
        center = new FormComponent(true);

        // Created before load(), which fills both forms.
        south = new FormComponent(false);

        // 이미지들을 불러온다.
        imageLoading();

        // 모든 컴포넌트를 지우고 다시 로딩.
        sh.removeAllComponents();

        // Runs after imageLoading() because load() reads the image fields, and after
        // removeAllComponents() so the shell holds only this screen.
        load();
    }

    private final void load () {

        LabelComponent lbTitle = new LabelComponent("채팅 대기실 입장",
                img_enter_waitting_room);

        lbTitle.setBackground(0x66);
        lbTitle.setForeground(0xffffff);
        sh.setTitle(lbTitle);

        // 윗부분을 채우기 위한 컬러 라벨.
        LabelComponent lb_color = new LabelComponent();
        lb_color.setLabel("");
        lb_color.setBackground(0x99CCFF);
        center.addComponent(lb_color);

        center.setBackground(0x99CCFF);

        // 입장될 대기실에 대한 안내에 대한 메시지를 출력할 이미지.
        LabelComponent lbCenter = new LabelComponent("", img_center_image);
        lbCenter.setLayout(4);
        center.addComponent(lbCenter);

        // 입장 닉네임 입력 안내 메시지.
        LabelComponent lb_input_niickName = new LabelComponent();
        lb_input_niickName.setLabel("대화명 입력");
        lb_input_niickName.setBackground(0x99CCFF);
        lb_input_niickName.setForeground(0x0000ff);
        center.addComponent(lb_input_niickName);

        // 닉네임을 입력할 텍스트 필드 생성.
        tfNickname = new CyementTextField("", 0);
        // Caps the nickname at max_nickname_length (10) characters.
        tfNickname.setMaxLength(max_nickname_length);
        center.addComponent(tfNickname);

        // Command에 등록할 객체들.
        ButtonComponent btn_cancel = new ButtonComponent("", img_cancel);

        ButtonComponent btn_enter = new ButtonComponent("", img_enter);

        ButtonComponent btn_hangul = new ButtonComponent("", img_hangul);

        // 각 버튼에 액션 리스너를 등록.
        btn_cancel.setActionListener(this, strBtn_cancel);
        // These command strings are the same fields action() compares against, so a label change
        // keeps the match.
        btn_enter.setActionListener(this, strBtn_enter);
        btn_hangul.setActionListener(this, strBtn_hangul);

        // 버튼들을 south에 등록한다.
        south.addComponent(btn_cancel);
        south.addComponent(btn_enter);
        south.addComponent(btn_hangul);

        // 만들어진 center를 shell에 붙인다.(내용)
        sh.addComponent(center);

        // south을 shell의 command로 설정한다.
        sh.setCommand(south, false);

        sh.show();
    }

    /**
     * Loads in order and stops at the first failure, leaving that image and the later ones null,
     * then returns false.
     */
    private final boolean imageLoading () {
        try {
            img_enter_waitting_room = Image.createImage("title_chat07.png");

            img_cancel = Image.createImage("bottom_01.png");

            img_enter = Image.createImage("bottom_02.png");

            img_hangul = Image.createImage("bottom_help.png");

            img_center_image = Image.createImage("icon_chat01.png");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void action (Component component, Object command) {

        // Every listener here is registered with a String command, so the cast holds.
        String cmd = (String) command;

        if (cmd.equalsIgnoreCase(strBtn_cancel)) {
            // 취소 버튼 눌렀을 때.

            // 다 지우고, 포커스 준다.
            tfNickname.setString("");
            // Cancel only clears the field and refocuses it; it does not leave the screen.
            tfNickname.setFocus();

         } else if (cmd.equalsIgnoreCase(strBtn_enter)) {
            // 입장 버튼 눌렀을 때.
            // 아이디(닉네임) 가 있는지 확인
            if (tfNickname.getString().trim().equalsIgnoreCase("")) {
                // Input that is empty or only whitespace counts as no nickname.
                DialogComponent err = new DialogComponent(new LabelComponent(
                        "아이디 입력 !"), "주의", 0);
                err.setTimeout(1000);
                err.show();

            } else {
                // 접속아이디 저장
                String _id = tfNickname.getString();
                // A connection is attempted only when the network is not already enabled.
                if (!m_network.isEnable()) {
                    boolean ret = m_network.startService("127.0.0.1", 20000,
                            m_network.Id);
                    if (ret) {
                        // 리더 가동
                        m_network.startChatReader(null, null, null, this);
                    } else {
                        m_network.showErrorDlg("네트워크 실패!");
                        new StandbyRoom(sh, m_network); // 대기실을 열어준다.
                    }
                }

                // 넷웍상태가 활성 상태인지 확인.
                if (m_network.isEnable()) {
                    m_network.Id = _id;
                    m_network.login(_id);
                }
            }


        } else if (cmd.equalsIgnoreCase(strBtn_hangul)) {
            // 도움말 화면을 연다.
            new Help(sh, m_network);
        }
    }


    /*
     * 로그인 결과를 받아서 성공이면 대기실로, 실패나 아이디 중복이면 에러메시지를 띄운다.
     */
    public final void loadStandbyRoom (byte result) {
        // 0 means failure and 16 a duplicate id; any other value opens the waiting room.
        if (result == 0) { // 로그인 실패

            // 에러메세지 화면 출력
            m_loginError01 = new DialogComponent(new LabelComponent("로그인 실패 !"),
                    "주의", 0);
            m_loginError01.setTimeout(1000);
            // callSerially queues run() on the display's event sequence, so the dialog is shown
            // there.
            Display.getDefaultDisplay().callSerially(this);
        } else if (result == 16) { // 아이디 중복

            // 에러메세지 화면 출력
            m_loginError01 = new DialogComponent(new LabelComponent("아이디 중복 !"),
                    "주의", 0);
            m_loginError01.setTimeout(1000);
            Display.getDefaultDisplay().callSerially(this);
        } else {
            new StandbyRoom(sh, m_network); // 대기실을 열어준다.
        }
    }

    // 다이얼로그
    public void run () {
        // m_loginError01 is always assigned before run() is queued.
        m_loginError01.show();
    }
}
