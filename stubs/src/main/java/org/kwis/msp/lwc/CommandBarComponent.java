package org.kwis.msp.lwc;

import java.util.Vector;

import org.kwis.msp.lcdui.Screen;

/** Stand-in for the WIPI handset platform: a bar of commands; choosing one fires its CommandListener with type 2. */
public class CommandBarComponent extends Component {
	private final Vector<Command> commands = new Vector<>();
	private CommandListener listener;
	private Object hint;

	public void addCommand(Command c) {
		commands.add(c);
		changed();
	}

	public void setCommandListener(CommandListener listener, Object hint) {
		this.listener = listener;
		this.hint = hint;
	}

	void print(Screen s, String indent) {
		for (Command c : commands.toArray(new Command[0]))
			s.item(indent, "command " + c.text(), text -> {
				if (listener != null)
					listener.commandAction(c, 2, hint);
			});
	}
}
