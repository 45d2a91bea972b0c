/*
 * Prints one greeting line from its constructor when run.
 */
package dravivan;

/* 
   간단한 프로그램입니다
*/

public class hello {
	public hello() {
		System.out.println("hello");
	}

	public static void main(String args[]) {
		new hello();
	}
}
