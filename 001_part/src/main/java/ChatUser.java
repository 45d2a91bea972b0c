/**
 * Holds a user's id and serial. The constructor parses the serial with Byte.parseByte, so text
 * that isn't a number from -128 to 127 throws NumberFormatException.
 */
public class ChatUser
{
	private String m_userId = "";
	private byte   m_userSerial = -1;
	private String m_strUserSerial = "";
	
	private ChatUser()
	{		
	}

	public ChatUser(String userId, String serial)
	{		
		m_userId = userId;
		m_strUserSerial = serial;
		m_userSerial = Byte.parseByte(serial);
	}
	
	public final String getUserId()
	{
		return m_userId;
	}
	
	public final byte getUserSerial()
	{
		return m_userSerial;
	}
	
};
