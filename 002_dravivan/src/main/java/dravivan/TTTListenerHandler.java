/*
 * Callbacks a listener thread makes for each decoded command; the boolean tells which member of a
 * pair sent it.
 */
package dravivan;

public interface TTTListenerHandler {

	public void clientSelect(String selectedID, boolean firststart);

	public void clientExit(boolean firststart);

	public void clientnewGame(boolean firststart);

	public void setClientAlive(boolean isAlive);
}
