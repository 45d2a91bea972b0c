/*
 * Application entry point. startApp creates the single ClientUnit and the shell, then shows an
 * intro image and a command bar with one chat command. commandAction opens the StandbyUser screen
 * with that shell and client when that command fires. The pause, resume and destroy callbacks do
 * nothing.
 */
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.ImageComponent;
import org.kwis.msp.lwc.ShellComponent;

public class Main extends Jlet implements CommandListener
{
	private String strCmd_chatting = "채팅";
	private Image img_chatting = null;
	private Image img_chatting_main;
	private Command cmd_chatting = null;

	private ShellComponent sh = null;
	private FormComponent center = null;
	private FormComponent south = null;

	private ClientUnit m_network = null;

	public Main()
	{	
	}

	protected void startApp(String arg0[])
	{
		// This ClientUnit is created once per start and handed to every later screen; no
		// connection is opened here.
		m_network = new ClientUnit();
		imageLoading();
		sh = new ShellComponent();

		center = new FormComponent(true);
		south = new FormComponent(false);

		ImageComponent imgCMain = new ImageComponent(img_chatting_main);
		// Layout value 4 is passed to the platform unchanged.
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
			// A failed load leaves the remaining images null.
			return false;
		}
		return true;
	}

	protected void pauseApp()
	{
	}

	protected void resumeApp()
	{
	}

	protected void destroyApp(boolean flag)
	{
	}


	public void commandAction(Command c, int cmdType, Object ds)
	{
		String cmd = c.getString();

		// The command is matched by its label, compared ignoring case, and only for command type
		// 2.
		if(cmd.equalsIgnoreCase(strCmd_chatting) && cmdType == 2 ) {
			new StandbyUser(sh, m_network);
		}
	}
}
