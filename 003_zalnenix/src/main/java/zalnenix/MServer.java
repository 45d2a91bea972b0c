package zalnenix;

import java.io.InputStream;

import org.kwis.msf.io.Network;
import org.kwis.msf.io.Socket;
import org.kwis.msf.io.URL;
import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lwc.AnnunciatorComponent;

import telrivo.ListItem;
import telrivo.ScrollList;
import telrivo.ScrollListAdaptor;

/**
	 *  설명 :
	해당 예제는 SOCKET을 이용하여 서버소캣을 생성한 다음  클라이언트에서 접속하면 어떤 정보를 문자열형태로 리스트로 출력하는  MSP어플리케이션.
*/

public class MServer extends Jlet
{


	private Socket m_serversoc = null; 
	private Socket m_soc = null;
	private int m_port = 10000;
    InputStream m_is = null;
	
	MyCard card = null;


	public MServer(){
		

	}

	protected void destroyApp(boolean unconditional)
	{
		try { m_serversoc.close(); } catch (Exception e) {}
	}

	/*======================================================================
	* method name : startApp
	* description : 화면 생성 후 서버 소켓 생성
	*=====================================================================*/
	protected void startApp(String[] args)
	{
		
		AnnunciatorComponent m_anc = new AnnunciatorComponent(false);
		m_anc.show();		
		// draw() must run before startServer(), because startServer and waiting call card.addItem
		// and card is only set in draw.
		draw();		
		// startServer does not return while the server is listening, because waiting loops on
		// accept until an exception ends it, so it runs on a thread of its own and startApp
		// returns.
		new Thread() {
			public void run() {
				startServer();
			}
		}.start();
		

	}

	/*======================================================================
	* method name : startServer
	* description : open ServerSocket
	*=====================================================================*/
	private void startServer(){
 		
		try	{
			
			
			int ret = Network.connect();
				
			// Only a return of -1 from Network.connect skips the server socket and adds the error
			// line to the list.
			if ( ret != -1 ) {			
                				
				m_serversoc = URL.find("serversocket://:"+m_port);
								
				waiting(); 	
						
			}
			else {				
                		
				card.addItem("서버소켓을 생성할 수 없습니다");
				
			}
			
		}
		catch(Exception e1){
			card.addItem("서버소켓을 생성할 수 없습니다");
		} 
	}

	/*======================================================================
	* method name : waiting
	* description : Waiting for Client
	*=====================================================================*/
	private void waiting(){

		// One 10-byte buffer is shared by every connection, and each client gets a single read, so
		// at most 10 bytes per client reach the list.
		byte[] recvdata = new byte[10];

		try	{
			
			while(true){
				
				m_soc = m_serversoc.accept();				
                m_is = m_soc.getInputStream();
				int len = m_is.read(recvdata);				
                // Only the bytes this client sent are turned into text, with the platform default encoding.
                card.addItem(new String(recvdata, 0, Math.max(len, 0)) );				
				m_soc.close();
			}
		
		}
		catch(Exception e)
		{
		}		
	

	}
	
	private void draw(){
		
		Display dis = Display.getDefaultDisplay();		
		card = new MyCard();
				        		        
		dis.pushCard(card);
		
	}

	/*------------------------------------------------------------------------------
	 class	: MyCard 
	 역할	: 수신한 문자열을 스크롤 리스트로 출력
	 -------------------------------------------------------------------------------*/
	class MyCard extends Card implements ScrollListAdaptor
	{
		ScrollList scroll=null;
		
		
		ListItem[] m_listsItem = null;        
       
		
		public MyCard(){
			
			super(true);

			// The list starts 20 pixels down, below the title drawn in paint, and leaves 20 pixels
			// free at the bottom.
			scroll = new ScrollList(this,0,20,this.getWidth(),this.getHeight()-40,getListItems());
			scroll.setSelectionMode(false);
			scroll.setMarqueActive(false);
			

			
		}
			
		public ListItem[] getListItems(){
									
			m_listsItem = new ListItem[1];			
			
			m_listsItem[0]   = new ListItem(null,null," waiting...",null,false);
						
			// The constructor has not assigned scroll yet when it calls this; it sets the mode
			// itself once the list exists.
			if (scroll != null)
				scroll.setSelectionMode(false);
		
			
			return m_listsItem;
			
		}
						
		public void paint(Graphics g){
		

			g.setColor(0x00ffffff);
						
	        g.setColor(0x00000000);
			g.drawString("SCROLLLIST",5,0,4);
						
			
	        scroll.drawList(g);
			
		}
		
		
	    public boolean keyNotify(int type, int key){

	    	if(type == 2) {

		    	switch(Display.getGameAction(key)) {

		            case 1:
		               scroll.moveUp();
		                   
		                break;

		            case 6:
		              scroll.moveDown();
		             
		                break;

		            case 5:
		               scroll.moveRight();                    
		               
		                break;

		            case 2:
		               scroll.moveLeft();                    	               
		                break;

		            case 90:


		               ListItem listitem = scroll.SelectPressed();
		               listitem.isActive = !listitem.isActive ;
		               
		                break;

		    	}

	    		      this.repaint();
	    	}


	    	 return false;
	    }			
        
		
		public void drawScrollList(){
			
			this.repaint();
			
		}
		

		public void addItem(String str){
           
            // Each call grows the array by one and copies every item, so adding n items costs
            // O(n²) copies.
            ListItem[] tmp = new ListItem[m_listsItem.length + 1];
            System.arraycopy(m_listsItem,0,tmp,0,m_listsItem.length);
            
			
			tmp[tmp.length -1] = new ListItem(null,null,str,str,false);			
			
            m_listsItem = tmp;
			
			scroll.ItemChanged(m_listsItem);
			
					
			this.repaint();

			
		}
					                

	}	

}
