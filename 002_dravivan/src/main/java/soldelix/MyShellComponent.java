/*
 * Shell component that prints every key event and general event it receives to standard output,
 * then returns false from both handlers.
 */
package soldelix;

import org.kwis.msp.lwc.ShellComponent;

public class MyShellComponent extends ShellComponent {
	//키 이벤트가 전달되면 호출
	protected boolean keyNotify(int type, int chr) {
		System.out.println("type ="+type+", chr = "+chr);
		return false;
	}
	//모든 이벤트 전달
	protected boolean processEvent(int type, int subtype, int param1, int param2) {
		System.out.println("type ="+type+",subtype="+subtype+"param1 ="+param1+", param2 = "+param2);
		return false;
	}
}
