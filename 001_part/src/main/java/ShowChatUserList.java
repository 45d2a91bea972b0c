/*
 * Shows the members of a chat room as a list, with a command bar for paging and for going back to
 * the room. The constructor clears the shell and builds the screen, and the list stays empty until
 * setChatUserList supplies names. commandAction responds only while the network is enabled. For
 * the return command, it opens a Chat screen using the room number held by the ClientUnit and the
 * title given at construction.
 */
import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ListComponent;
import org.kwis.msp.lwc.ShellComponent;

public class ShowChatUserList implements CommandListener
{
	private ShellComponent sh 	= null;
	private FormComponent center = null;
	private FormComponent south  = null;

	private Image img_before=null;
	private Image img_next=null;
	private Image img_to_chatting_room=null;
	private Image img_chatting_attendance=null;

	private String strCmd_before="이전목록";
	private String strCmd_next="다음목록";
	private String strCmd_to_chatting_room="대화방으로";

	private Command cmd_before=null;
	private Command cmd_next=null;
	private Command cmd_to_chatting_room=null;

	private ClientUnit m_network = null;
	private ListComponent m_list = null;

	private String m_roomTitle = null;

	private ShowChatUserList()
	{}

	public ShowChatUserList(ShellComponent sh,ClientUnit network,String roomTitle)
	{
		this.sh			= sh;
		m_network		= network;
		m_roomTitle		= roomTitle;

		center			= new FormComponent(true);
		south			= new FormComponent(false);

		imageLoading();

		sh.removeAllComponents();
		load();

		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");
	}

	private final void load()
	{
		LabelComponent label = new LabelComponent("",img_chatting_attendance);

		sh.setTitle(label);

		m_list = new ListComponent(0);
		m_list.controlNumber(false);
		center.addComponent(m_list);

		CommandBarComponent cmdBar = new CommandBarComponent();

		cmdBar.addCommand(
				cmd_before = new Command(strCmd_before,img_before,
											strCmd_before));

		cmdBar.addCommand(
				cmd_next = new Command(strCmd_next,img_next,
											strCmd_next));

		cmdBar.addCommand(
						cmd_to_chatting_room = new Command(strCmd_to_chatting_room,img_to_chatting_room,
			strCmd_to_chatting_room));

		cmdBar.setCommandListener(this,null);

		south.addComponent(cmdBar);

		sh.addComponent(center);
		sh.setCommand(south,false);

		sh.show();
	}

	public final void setChatUserList(Vector buf_chatting_user)
	{
		// entries come in pairs: id, serial
		if(buf_chatting_user.size()>0)
		{
			// Steps by two and shows only the id. The vector size must be even, because an odd
			// size makes elementAt(i+1) fail on the last entry; for example, four elements give
			// two rows, taken from indices 0 and 2.
			for(int i=0;i<buf_chatting_user.size();i+=2)
			{
				String id = (String)buf_chatting_user.elementAt(i);
				String serial = (String)buf_chatting_user.elementAt(i+1);
				m_list.append(id,null);
			}
			// Selects the first row only when rows were added. Rows are appended without clearing,
			// so a repeated call adds to the rows already shown.
			m_list.select(0);
		}
		else
			m_list.append("채팅참여자가 없습니다 !",null);

	}
	private final boolean imageLoading()
	{
		try
		{
			img_before=Image.createImage("bott_chati02.png");
			img_next=Image.createImage("bott_chati03.png");
			img_to_chatting_room=Image.createImage("bott_chati09.png");
			img_chatting_attendance=Image.createImage("title_chat06.png");
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public void commandAction(final Command c,final int type,final Object cmd)
	{
		if(!m_network.isEnable())
			return;

		String cmdKey=c.getString();

		// Only a type value of 2 is acted on, and others are ignored. The command's string is
		// matched against the labels the commands were built with, and the two paging commands
		// only log.
		if(type==2)
		{
			if(cmdKey.equalsIgnoreCase(strCmd_before))
			{
				System.out.println("이전..");
			}
			else if(cmdKey.equalsIgnoreCase(strCmd_next))
			{
				System.out.println("다음..");
			}
			else if(cmdKey.equalsIgnoreCase(strCmd_to_chatting_room))
			{
				new Chat(sh,m_network,m_network.room_number,m_roomTitle);
			}
		}
	}
}
