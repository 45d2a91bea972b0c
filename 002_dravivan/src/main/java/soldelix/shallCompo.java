package soldelix;

import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lwc.ButtonComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;

public class shallCompo extends Jlet {

	protected void destroyApp(boolean arg0) { }

	protected void startApp(String[] arg0) {
		// Using this shell makes every key and event print to the console.
		MyShellComponent sh = new MyShellComponent();
		
		// Form Component 생성, 컨테이너 컴포넌트 성격의 자식 클래스
		FormComponent frm = new FormComponent(true);

		// 윈도우(ShellComponent) 제목 설정
		sh.setTitle("제목컴포넌트");

		// FormComponet 클래스 객체인 frm에 LabelComponent(정적문자열) 추가
		frm.addComponent(0, new LabelComponent("\n작업컴포넌트영역1 \n입니다"));

		// FormComponent 클래스 객체인 frm에 ButtonComponent(버튼) 추가
		frm.addComponent(1, new ButtonComponent("\n작업컴포넌트영역2", null));

		// ShellComponent 클래스 객체인 sh에 FormComponent 추가
		sh.addComponent(frm);
		
		//ShellComponent 클래스의 setCommand함수로 명령컴포넌트 설정
		sh.setCommand(new myButtonComponent("명령컴포넌트"), false);
		
		sh.show();
	}
}
