/*
 * Provides the chat screen's command bar with three commands: invite, show room participants, and
 * return to the chat room. commandAction dispatches on each command's label text. Invite and
 * participants first create a list screen and then ask the network for the matching list. The list
 * arrives later through Chat and is routed by setStandbyUserList or setChatUserList to the screen
 * created last. Return-to-room builds a fresh Chat screen for the stored room number and title.
 */
import java.util.Vector;

import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.ShellComponent;

class ChatMenu extends FormComponent
    implements CommandListener
{
	/**
	 * These labels are both shown on the commands and compared against in commandAction, so
	 * editing a label keeps dispatch consistent.
	 */
	private String strCmd_request=      "초대";
	private String strCmd_room_people = "방참여자보기";
	private String strCmd_to_room=      "대화방으로";

	private Image	img_request = null;
	private Image	img_room_people = null;
	private Image	img_to_room = null;

	private Command     cmd_request = null;
	private Command     cmd_room_people = null;
	private Command     cmd_to_room = null;

	private ShellComponent sh = null;

	private ClientUnit m_network = null;
	
	/**
	 * These hold the most recently opened list screens. Both stay null until their command is
	 * first chosen, and list updates arriving before that are dropped.
	 */
	private ShowChatUserList chatting_attandance = null;
	private StandbyUserList chatting_waitting = null;

	private String m_roomTitle = null;
	
	private Chat m_chat = null;

	private ChatMenu()
	{		
	}

	ChatMenu(ShellComponent sh, Chat chat, ClientUnit unit, String title)
	{
		super(true);

		m_chat = chat;

		m_network = unit;
		this.sh = sh;
		m_roomTitle = title;

		imageLoading();

		CommandBarComponent cmdBar = new CommandBarComponent();

		cmdBar.addCommand(cmd_request = new Command(strCmd_request,img_request,null));
		cmdBar.addCommand(cmd_room_people  = new Command(strCmd_room_people,img_room_people ,null));
		cmdBar.addCommand(cmd_to_room  = new Command(strCmd_to_room,img_to_room,null));

		cmdBar.setCommandListener(this,null);

		addComponent(cmdBar);

		// The error dialog is shown, but the command bar is still built and added.
		if(!m_network.isEnable())
			m_network.showErrorDlg("네트워크 실패!");
		
	}

	private final boolean imageLoading()
	{
		try
		{
		 	// If one image fails, the later ones stay null and the method returns false, a value
		 	// the constructor ignores.
		 	img_request      = Image.createImage("bott_chati07.png");
		 	img_room_people  = Image.createImage("bott_chati08.png");
		 	img_to_room      = Image.createImage("bott_chati09.png");
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public void commandAction(Command c, int type, Object obj)
	{
        /*************************************************************
		 * 네트워크에 아무 이상이 없을 시.
		 *************************************************************/
		if(m_network.isEnable())
		{
	        // Commands are matched by label, ignoring case, not by the Command objects stored in
	        // the fields.
	        String cmd = c.getString();

	        if (type == 2)
	        {
	        	if(cmd.equalsIgnoreCase(strCmd_request))
	        	{
	        		// The screen is created before the request, so a reply already has a target in
	        		// chatting_waitting.
	        		chatting_waitting = new StandbyUserList(sh,m_network,m_roomTitle);
	        		if(m_network.isEnable())
	        			m_network.get_standby_user_list();
	        	}
	        	else if(cmd.equalsIgnoreCase(strCmd_room_people))
	        	{
	        		chatting_attandance = new ShowChatUserList(sh,m_network,m_roomTitle);
	        		if(m_network.isEnable())
	        			m_network.get_chatroom_user_list();
	        	}
	        	else if(cmd.equalsIgnoreCase(strCmd_to_room))
	        	{
	        		// A new Chat clears the shell, rebuilds the room screen with the room number
	        		// taken from the network object, and starts the chat reader again.
	        		new Chat(sh,m_network,m_network.room_number,m_roomTitle);
	        	}
	        }
		}
	}

	public final void setChatUserList( Vector buf )
	{
        if ( chatting_attandance != null )
            chatting_attandance.setChatUserList( buf );
	}

	public final void setStandbyUserList( Vector buf ) 
	{
        if ( chatting_waitting != null )
            chatting_waitting.setStandbyUserList( buf );
	}
};
