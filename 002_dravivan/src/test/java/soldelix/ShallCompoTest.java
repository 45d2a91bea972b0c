/*
 * Starts the shallCompo Jlet and checks that its shell prints each key event through
 * MyShellComponent: "key up" sends code -1, and "key 35" sends code 35 as it is.
 */
package soldelix;

import org.junit.jupiter.api.Test;

import phone.Phone;

/** The shell of shallCompo prints every key through MyShellComponent. */
class ShallCompoTest {
	@Test
	void everyKeyIsPrintedByTheShell() throws Exception {
		Phone phone = Phone.start("soldelix.shallCompo");
		phone.screen("shell 제목컴포넌트", "label: 작업컴포넌트영역1 입니다", "button 작업컴포넌트영역2",
				"button 명령컴포넌트");
		phone.send("key up").output("type =2,subtype=1param1 =-1, param2 = 0", "type =2, chr = -1");
		phone.send("key 35").output("type =2, chr = 35");
	}
}
