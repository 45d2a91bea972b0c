/*
 * Command names that appear before the colon in each framed message. The listener compares
 * incoming commands with these to pick a handler callback.
 */
package dravivan;

public class TTTProtocol {
	public static String M_GAMESTART = "M_GAMESTART";

	public static String M_BUDDYLEFT_WAITING = "M_BUDDYLEFT_WAITING"; // 대기중인 넘이 나갔을경우

	public static String M_BUDDYWAITING = "M_BUDDYWAITING"; // 대기중인 넘 있음

	public static String M_BUDDYFIND = "M_BUDDYFIND";

	public static String M_SELECT = "M_SELECT";

	public static String M_NEWGAME = "M_NEWGAME";

	public static String M_EXIT = "M_EXIT";
}
