/*
 * Runs a file browser on the device. startApp shows the annunciator, loads the icons and pushes a
 * MyCard whose ScrollList lists CURRENTDIR in the current storage area, marking each entry as a
 * directory or a file. Because dir.png is loaded with this class as its ImageObserver, the titled
 * shell and its six-command bar are built only through the notify callback. Key presses on the
 * card move or toggle the ScrollList selection. Every command re-lists the directory, and only the
 * area-change command alters ACCESSAREA before that re-list.
 */
package telrivo;

import java.util.Vector;

import org.kwis.msp.io.FileSystem;
import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.ImageObserver;
import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lwc.AnnunciatorComponent;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.ShellComponent;

public class ExplorerTest extends Jlet implements CommandListener, ImageObserver{
	
	// Storage area passed to FileSystem; cycles 1 -> 2 -> 3 on "change area"
	private int ACCESSAREA = 1; 
	
	/**
	 * Directory passed to FileSystem.list by MyCard.getListItems; nothing shown changes it, so
	 * every listing is of the root.
	 */
	public String CURRENTDIR = "/";
	
	MyCard lists=null;
	
	private Image  img_mkdir	= null;
	private Image  img_rmdir	= null;
	private Image  img_rename	= null;
	private Image  img_select	= null;
	private Image  img_info		= null;
	private Image  img_change	= null;
	private Image  img_file		= null;
	private Image  img_dir		= null;
	
	private Command cmd_mkdir	= null;
	private Command cmd_rmdir	= null;
	private Command cmd_rename	= null;
	private Command cmd_select	= null;
	private Command cmd_info	= null;
	private Command cmd_change	= null;

	ShellComponent sh = null;
	CommandBarComponent cmdBar = null;
	
	MyCard card = null;
	
	protected void destroyApp(boolean unconditional) {
	}

	protected void startApp(String[] args) {
		AnnunciatorComponent m_anc = new AnnunciatorComponent(false);
		m_anc.show();
		loadImages();
		draw();
	}
	
	/**
	 * Constructing MyCard lists the directory at once, so loadImages must run first; otherwise the
	 * items are built with null icons.
	 */
	private void draw(){
		Display dis		= Display.getDefaultDisplay();
		card			= new MyCard(this);
		dis.pushCard(card);
		}
	
	private void loadImages(){
		try{
			img_mkdir	= Image.createImage("mkdir.png");
			img_rmdir	= Image.createImage("rmdir.png");
			img_rename	= Image.createImage("rename.png");
			img_select	= Image.createImage("select.png");
			img_info	= Image.createImage("info.png");
			img_change	= Image.createImage("chgarea.png");
			img_file	= Image.createImage("file.png");
			// The command bar is built once this image has loaded (see notify)
			img_dir		= Image.loadImage("dir.png", this);
		}catch( Exception e ){
		}
	}
	
	/**
	 * Each call builds a new shell and command bar; the command fields are assigned inline so that
	 * commandAction can match the pressed command against them with equals.
	 */
	private void load(){
		sh = new ShellComponent();
		sh.setTitle( "MOBILEEXPLORER" );
		cmdBar = new CommandBarComponent();
		cmdBar.addCommand(cmd_mkdir		= new Command( "\ub9cc\ub4e4\uae30", img_mkdir, null ) );
		cmdBar.addCommand(cmd_rmdir		= new Command( "\uc9c0\uc6b0\uae30", img_rmdir, null ) );
		cmdBar.addCommand(cmd_rename	= new Command( "\uc774\ub984\ubc14\uafb8\uae30", img_rename, null ) );
		cmdBar.addCommand(cmd_select	= new Command( "\uc120 \ud0dd", img_select, null ) );
		cmdBar.addCommand(cmd_info		= new Command( "\uc815\ubcf4\ubcf4\uae30", img_info, null ) );
		cmdBar.addCommand(cmd_change	= new Command( "\uc601\uc5ed\ubcc0\uacbd", img_change, null ) );
		cmdBar.setCommandListener(this, null);
		sh.setCommand( cmdBar, false );
		sh.show();
		
	}
	 
	/**
	 * Called for the image loaded through loadImage; every call rebuilds the shell through load,
	 * whatever image or status is passed.
	 */
	public void notify(Image arg0, int arg1) {
		load();
	}
	public void commandAction(Command c, int arg1, Object arg2) {
		System.out.println( "aaa"+c.getString() );
		if ( c.equals(cmd_change) ){
			System.out.println( "\uc601\uc5ed\ubcc0\uacbd" );
			switch ( ACCESSAREA ){
			case 1:
					ACCESSAREA = 2;
					break;
				case 2:
					ACCESSAREA = 3;
					break;
				case 3:
					ACCESSAREA = 1;
					break;
			}
		}
		// Runs for every command: ItemChanged swaps in a fresh listing and moves the selection and
		// the view back to the first item, then the card repaints.
		card.scroll.ItemChanged(card.getListItems());
		card.repaint();
	}
	static class MyCard extends Card implements ScrollListAdaptor{
		ScrollList scroll			= null;
		ListItem[] m_listsItem				= null;

		final private ExplorerTest explorer;
		/**
		 * explorer must be assigned before getListItems runs, because the listing reads its
		 * CURRENTDIR, ACCESSAREA and icons; the list occupies y=20 with a height of
		 * getHeight()-60, the same band that paint clears.
		 */
		public MyCard(ExplorerTest _explorer){
			super(true);
			this.explorer = _explorer;
			scroll= null;
			m_listsItem	= null;
			ListItem[] items = getListItems();
			scroll = new ScrollList(this,0,20,getWidth(),getHeight()-60,items);
			scroll.setSelectionMode(true);
			scroll.setMarqueActive(false);
		}
		/**
		 * Builds one item per name returned by FileSystem.list, asking isDirectory in the same
		 * area to pick the dir or file icon; any exception is swallowed, so the result is null if
		 * listing fails or a partly filled array if a later call fails.
		 */
		public ListItem[] getListItems(){
			ListItem[] m_listsItem = null;
			try{
				Vector files = FileSystem.list(explorer.CURRENTDIR,explorer.ACCESSAREA);
				m_listsItem		= new ListItem[files.size()];
				for ( int i = 0; i < files.size() ; i ++ ){
					String filename = (String) files.elementAt(i);
					if ( FileSystem.isDirectory(filename,explorer.ACCESSAREA) )
						m_listsItem[i] = new ListItem (explorer. img_dir,explorer.img_dir, filename, "dir", false);
					else
						m_listsItem[i] = new ListItem (explorer.img_file,explorer.img_file, filename, "file", false);
				}
			}catch( Exception e ){}
			return m_listsItem;
		}
		
		/**
		 * Clears the list band to white and resets the colour to black before ScrollList draws
		 * rows over it.
		 */
		public void paint(Graphics g) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 20, getWidth(), getHeight()-60);
			g.setColor(0);
			scroll.drawList(g);
		}
		public boolean keyNotify(int type, int key) {
			// 2: key pressed; cases are game actions up, left, right, down, select
			if (type == 2) {
			      switch ( Display.getGameAction( key ) ) {
			      case 1:
			    	  scroll.moveUp();
			    	  break;
			      case 2:
			    	  scroll.moveLeft();
			    	  break;
			      case 5:
			    	  scroll.moveRight();
			    	  break;
			      case 6:
			    	  scroll.moveDown();
			    	  break;
			      case 90:
			    	  // Select flips isActive on the highlighted item, which drawList uses to
			    	  // choose between item_img1 and item_img2.
			    	  final ListItem listitem = scroll.SelectPressed();
			    	  listitem.isActive  = !listitem.isActive;
			      default:
			      }
			      repaint();
			}
			// Returns false for every key, handled or not.
			return false;
		}
		/**
		 * Callback the ScrollList marquee thread uses to request a repaint after rotating the
		 * selected title.
		 */
		public void drawScrollList() {
			repaint();
		}
		
	}

}
