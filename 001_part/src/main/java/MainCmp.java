/*
 * Rebuilds the intro screen with its single chat command on an existing shell, for returning to
 * the start from other screens. The constructor also ends the current server session: if the given
 * ClientUnit holds a non-empty Id, it sends exit_room_user, which clears that Id. If no ClientUnit
 * is given, a new one is created. commandAction then opens StandbyUser with the shell and that
 * client, as Main does.
 */
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.ImageComponent;
import org.kwis.msp.lwc.ShellComponent;

public class MainCmp implements CommandListener
{
	private String strCmd_chatting = "채팅";
	private Image img_chatting = null;
	private Image img_chatting_main;
	private Command cmd_chatting = null;

	private ShellComponent sh = null;
	private FormComponent center = null;
	private FormComponent south = null;

	private ClientUnit m_network = null;

	/**
	 * Private, so a shell and client are always supplied.
	 */
	private MainCmp() {
	}

	public MainCmp(ShellComponent sh, ClientUnit unit) {
		m_network = unit;
		this.sh = sh;
		center = new FormComponent(true);
		south = new FormComponent(false);
		imageLoading();
		sh.removeAllComponents();
		load();
		// The exit request is sent only while an Id is set, and exit_room_user clears it, so a
		// second visit sends nothing.
		if(m_network != null) {
			if( !m_network.Id.equalsIgnoreCase("")) {
				m_network.exit_room_user();
			}
		} else {
			// The replacement is made after load(); commandAction reads m_network at click time
			// and so still receives it.
			m_network = new ClientUnit();
		}
	}

	private final void load() {
		ImageComponent imgCMain = new ImageComponent(img_chatting_main);
		imgCMain.setLayout(4);
		center.addComponent(imgCMain);

		CommandBarComponent cmdBar = new CommandBarComponent();
		cmdBar.addCommand(cmd_chatting = new Command(strCmd_chatting, img_chatting, null));
		cmdBar.setCommandListener(this, null);
		south.addComponent(cmdBar);

		sh.addComponent(center);
		sh.setCommand(south, false);
		sh.show();
	}

	// Loads the images used by this screen
	private final boolean imageLoading() {
		try {
			img_chatting = Image.createImage("bott_chat01.png");
			img_chatting_main = Image.createImage("intro_chat.png");

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void commandAction(Command c, int cmdType, Object ds)
	{
		String cmd = c.getString();

		// Same label and type 2 check as Main, so both intro screens behave alike.
		if(cmd.equalsIgnoreCase(strCmd_chatting) && cmdType == 2 ) {
			new StandbyUser(sh, m_network);
		}
	}
}
