/**
 * Holds one chat room's settings as given to the five-argument constructor: key, with a cached
 * string form, title, open flag to compare with OPEN or NOT_OPEN, maximum, and password. Only the
 * invite flag can change afterwards. The private no-argument constructor means every instance
 * comes from the full constructor.
 */
public class ChatRoom
{
	public static final int OPEN     = 1;
	public static final int NOT_OPEN = 0;

	private int m_key          = -1;
	private String m_strKey = "";
	private String m_title     = "";
	private String m_passwd    = "";
	private int     m_isOpen   = -1;
	private int     m_max      = -1;
	private boolean m_isInviteRoom = false;

	private ChatRoom()
	{		
	}

	public ChatRoom(int key, String title, int isOpen, int max, String passwd)
	{		
		m_key = key;
		m_title = title;
		m_isOpen = isOpen;
		m_passwd = passwd;
		m_max = max;
		m_strKey = String.valueOf(key);
	}
	
	public final int getKey()
	{
		return m_key;
	}
	
	public final String getStrKey()
	{
		return m_strKey;
	}
	
	public final String getTitle()
	{
		return m_title;
	}
	
	public final int isOpen()
	{
		return m_isOpen;
	}
	
	public final int getMax()
	{
		return m_max;
	}
	
	public final String getPasswd()
	{
		return m_passwd;
	}

	public final void setInviteValue(boolean value)
	{
		m_isInviteRoom = value;
	}

	public final boolean getInviteValue()
	{
		return m_isInviteRoom;
	}
	
};
