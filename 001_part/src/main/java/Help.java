/*
 * Builds the help screen in the shared shell: the current components are cleared, a title label
 * and a text box with usage and contact text are added, and a single bottom button is shown. Any
 * action from that button opens the StandbyUser screen with the same ClientUnit. No network
 * request is made here.
 */
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.ActionListener;
import org.kwis.msp.lwc.ButtonComponent;
import org.kwis.msp.lwc.Component;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextBoxComponent;

public class Help implements ActionListener, Runnable {

	private int max_nickname_length = 10;
	private String strBtn_cancel = "취소";
	private String strBtn_enter = "입장";
	private String strBtn_before = "이전";

	private Image img_enter_waitting_room = null;
	private Image img_cancel = null;
	private Image img_enter = null;
	private Image img_hangul = null;
	private Image img_center_image = null;

	private CyementTextField tfNickname = null;
	private TextBoxComponent m_tbArea = null;

	private ShellComponent sh = null;
	private FormComponent center = null;
	private FormComponent south = null;

	private ClientUnit m_network = null;
	private DialogComponent m_loginError01 = null;

	/**
	 * Private, so the screen can only be built with a shell and a ClientUnit.
	 */
	private Help() {
	}

	public Help(ShellComponent sh, ClientUnit network) {
		m_network = network;
		this.sh = sh;
		center = new FormComponent(true);
		south = new FormComponent(false);
		// Images are loaded before load() because the title and button read these fields. On a
		// load error the remaining images stay null and the screen is still built.
		imageLoading();
		sh.removeAllComponents();
		load();
	}

	private final void load() {
		LabelComponent lbTitle = new LabelComponent("채팅 도움말", img_enter_waitting_room);
		lbTitle.setBackground(0x000066);
		lbTitle.setForeground(0xFFFFFF);
		sh.setTitle(lbTitle);

		m_tbArea = new TextBoxComponent(null, 0, 7);
		m_tbArea.setForeground(0x3366);
		m_tbArea.setString("위피 채팅\n\n대화명 입력후 대기실에서 채팅방을 생성한 후 채팅을 하시면 됩니다\n더 자세한 내용은 아래로 문의하세요\nwww.chat-service.example\ntel:000-0000-0000");

		center.addComponent(m_tbArea);

		// south //////////////////////////////////////////////////////////

		ButtonComponent btn_cancel = new ButtonComponent("", img_cancel);
		// strBtn_before is registered as the action type, but action ignores it.
		btn_cancel.setActionListener(this, strBtn_before);
		south.addComponent(btn_cancel);

		sh.addComponent(center);
		sh.setCommand(south, false);
		sh.show();
	}

	// Loads the images used by this screen
	private final boolean imageLoading() {
		try {
			img_enter_waitting_room = Image.createImage("title_chat07.png");
			img_cancel = Image.createImage("bottom_01.png");
			img_enter = Image.createImage("bottom_02.png");
			img_hangul = Image.createImage("bottom_03.png");
			img_center_image = Image.createImage("icon_chat01.png");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Every action, whatever component or type, replaces the screen with StandbyUser and passes on
	 * the shared ClientUnit.
	 */
	public void action(Component c, Object type) {
		new StandbyUser(sh, m_network);
	}

	public void run() {

	}
}
