public interface ProtocolInterface
{
	public static final byte		MAJOR_VER						= 1;
	public static final byte		MINOR_VER						= 0;

	/**
	 * Room number reserved for the standby room.
	 */
	public static final byte		STANDBY_ROOM					= 99;           //대기실 채팅방 번호
	public static final int			MAX_STANDBY_ROOM_USER			= 1000;         //대기실의 최대인원
	/**
	 * Also sets the limit that NewRoom checks and displays for member counts.
	 */
	public static final int     	MAX_ROOM_USER       			= 9;            //채팅방의 최대인원
	public static final String		STANDBY_ROOM_TITLE				= "대기실";		//대기실 채팅방용 제목
	/**
	 * Room visibility flags: 0 for password-protected, 1 for open.
	 */
	public static final byte		SECURITY_ROOM					= 0;
	public static final byte		OPEN_ROOM						= 1;
	public static final byte		SYSTEM_MESSAGE					= 1;			//시스템메시지

	/**
	 * Request codes sent to the server, each a distinct byte value from 5 to 20.
	 */
	public static final byte		LOGIN							= 5;			//로그인
	public static final byte		MAKE_CHATROOM					= 6;			//채팅방 생성
	public static final byte		DESTROY_CHATROOM				= 7;			//채팅방 파괴
	public static final byte		GET_CHATROOM_LIST				= 8;			//채팅방 리스트 얻기
	public static final byte		GET_USER_LIST					= 9;			//유저 리스트 얻기
	public static final byte		GET_CHATROOM_USER_LIST			= 10;			//채팅방에 착석한 유저 리스트 얻기
	public static final byte		EXIT_ROOM_USER					= 11;			//채팅방 나가기
	public static final byte		SEND_MESSAGE					= 12;			//메시지 전송
	public static final byte		CHAT_LOGIN						= 13;			//채팅로그인
	public static final byte		CHAT_LOGOUT						= 14;			//채팅로그아웃
	public static final byte		CHATUSER_LOGOUT					= 15;			//대기실유저의 로그아웃알리기
	public static final byte		GET_STANDBY_USER_LIST			= 16;// 대기실에 있는 유저리스트
	public static final byte		INVITE							= 17;			//초대하기
	public static final byte		INVITE_MESSAGE					= 18;			//초대 메시지
	public static final byte		ALARM_CHATUSER_LOGIN			= 19;			//채팅방유저 로그인알림
	public static final byte		REJECT_INVITE_MESSAGE			= 20;
}
