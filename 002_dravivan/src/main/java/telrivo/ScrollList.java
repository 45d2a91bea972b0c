/*
 * Draws a list of ListItem rows inside a fixed rectangle and tracks two indices: m_startXItem, the
 * first visible row, and m_selectXItem, the highlighted row. calcBasicValues sets the number of
 * visible rows from a fixed 17 px row height, along with the scroll weight. moveUp and moveDown
 * shift these indices and drive a tick counter that decides when the scrollbar thumb moves. An
 * optional marquee thread rotates the selected title while no move has happened for 2 s, and asks
 * its ScrollListAdaptor to repaint. The static getItemArray wraps a text into one-line items.
 */
package telrivo;

import java.util.Date;

import org.kwis.msp.lcdui.Font;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Image;

public class ScrollList implements Runnable
{
	int m_startPosX 		= 0;
	int m_startPosY 		= 0;
	int m_ContainerWidth	= 100; 
	int m_ContainerHeight	= 100;
	/**
	 * The constructor first sets this to the pixel height; calcBasicValues replaces it with a row
	 * count, except for an empty list, where it stays at the pixel height.
	 */
	int m_TOTALLISTCOUNT	= 6;		// Visible
	public ListItem[] m_listitems;

	private int m_topMrg;
	private int m_leftMrg;

	protected int m_startXItem;
	public int m_selectXItem;
	
	/**
	 * Thumb offset and length in rows; m_movingWeight is the number of scroll steps per thumb
	 * move, and m_TickedCnt counts those steps.
	 */
	int m_SelectorPos		= 0;
	int m_selectorHeight	= 1;
	int m_movingWeight		= 0;
	int m_TickedCnt			= 0;
	
	Thread marquer;
	/**
	 * Set to the current time on down, left and right moves; the marquee rotates only once more
	 * than 2000 ms have passed since.
	 */
	public long m_drawedtime=0;
	boolean m_ismarqueerunning = true;
	boolean m_iskeypressed = false;
	String m_marquedStr		= null;
	private boolean m_isActive;
	private int m_scrollbarwidth	= 4;
	private int m_listHeight		= 0;
	
	ScrollListAdaptor caller 		= null;
	public int m_BGcolor = 0xA7CA94; 
	private boolean m_isBGEnable = true;
	
    /**
     * An empty array skips calcBasicValues, and a null array throws at listitems.length.
     */
    public ScrollList(ScrollListAdaptor _caller, int x, int y, int width, int height, ListItem[] listitems) {
    	caller			= _caller;
		m_startPosX		= x;
		m_startPosY		= y;
		m_ContainerWidth= width;
		m_ContainerHeight	= height;
		m_TOTALLISTCOUNT	= height;
		m_listitems			= listitems;
		if ( listitems.length > 0 ){
			calcBasicValues();
			m_marquedStr = listitems[m_selectXItem].title + "  ";
		}
		

    }

    /**
     * Draws up to m_TOTALLISTCOUNT rows from m_startXItem, each m_listHeight px below the last,
     * starting at m_startPosY; the selected row gets a filled bar one font height plus 3 px tall.
     */
    public void drawList( Graphics g ) {
    	int currentX		= getLeftMargin();
		int currentY		= getTopMargin();
		int strHeight		= g.getFont().getHeight();
		g.setColor(0);
		for ( int i = m_startXItem; i < m_startXItem+m_TOTALLISTCOUNT; i ++ ){
			currentX		= getLeftMargin();		// Re-Setting Margin
			if ( i >= m_listitems.length )
				break;
			if ( i == m_selectXItem && m_isBGEnable ) {
				g.setColor(m_BGcolor);
				drawSelectBar(g, 0x85B8FF, m_startPosX, currentY, m_ContainerWidth, strHeight+3 );
			}
			g.setColor(0);
			Image img = null;
			if ( m_listitems[i].isActive )
				img = m_listitems[i].item_img1;
			else
				img = m_listitems[i].item_img2;
			try{
				if ( img != null )
					g.drawImage(img, currentX, currentY, 4|0 );
				// The text is offset by item_img1's width plus 2 px even when item_img2 was drawn.
				if( m_listitems[i].item_img1 != null )
					currentX = currentX+m_listitems[i].item_img1.getWidth()+2;
			}catch(Exception e){}
			// The selected row shows the marquee string, which may be rotated, rather than the
			// plain title.
			if ( i == m_selectXItem ){
				g.drawString(m_marquedStr, currentX, currentY, 4|0);
			}
			else {
				g.drawString(m_listitems[i].title, currentX, currentY, 4|0);
			}
			currentY += m_listHeight;
			
		}

		// Only drawn when the items outnumber the visible rows, which also keeps the division in
		// getSelectorHeight away from an empty list.
		if ( m_listitems.length > m_TOTALLISTCOUNT )
			paintScrollBar(g);
    }
    /**
     * Packs the components, e.g. (0xA7, 0xCA, 0x94) gives 0xA7CA94; values above 255 spill into
     * the next component.
     */
    public void setBGcolor(int R, int G, int B ){
    	m_BGcolor=(R << 16 | G << 8 | B ); 
    }
    
	public void ItemChanged(ListItem[] items){
		m_listitems = items;
		m_selectXItem = 0;
		m_startXItem = 0;
		calcBasicValues();
	}

	public int currentIndex()
	{
		return m_selectXItem;
	}
	/**
	 * The track sits flush with the right edge, 4 px wide and rows*17 px tall; the thumb starts
	 * m_SelectorPos rows down and is m_selectorHeight rows tall.
	 */
	private void paintScrollBar( Graphics g )
	{
		m_selectorHeight = getSelectorHeight();
		g.setColor(255,255,255);
		g.fillRect( m_startPosX+m_ContainerWidth-m_scrollbarwidth-2, m_startPosY, m_scrollbarwidth+2,  m_TOTALLISTCOUNT*m_listHeight );
		g.setColor(0);
		g.drawRect( m_startPosX+m_ContainerWidth-m_scrollbarwidth-1, m_startPosY, m_scrollbarwidth-1,  m_TOTALLISTCOUNT*m_listHeight );
		g.setColor( 0x540000 );
		g.fillRect( m_startPosX+m_ContainerWidth-m_scrollbarwidth-1, m_startPosY+m_listHeight*m_SelectorPos, m_scrollbarwidth-1, m_listHeight*m_selectorHeight );
		g.setColor(0);
	}

	/**
	 * Visible rows squared over the item count: 10 rows and 25 items give 100/25 = 4 rows.
	 */
	private int getSelectorHeight() {
		int height = m_TOTALLISTCOUNT*m_TOTALLISTCOUNT/m_listitems.length;
		return height;
	}
	
	public int getActiveCnt( ) {
		int selectedcnt=0;
		for ( int i = 0; i < m_listitems.length ; i++ ) {
			if ( !m_listitems[i].isActive )
				selectedcnt++;
		}
		return selectedcnt;
	}
	
        /**
         * In selection mode the highlight moves up, clamped at 0, and the view scrolls only when
         * the highlight leaves the top row; otherwise the view itself scrolls.
         */
        public void moveUp() {
		if ( m_isBGEnable ){
			m_selectXItem -= 1;
				if ( m_selectXItem < 0 )	m_selectXItem = 0;
			if ( m_startXItem == m_selectXItem + 1 ) {
				m_startXItem -= 1;
				scrollUp();
				
				if ( m_startXItem <= 0 ) {
					m_startXItem = 0;
					scrollTop();
				}
			}
		}
        else {
			m_startXItem -= 1;
				scrollUp();
				if ( m_startXItem <= 0 ) {
					m_startXItem = 0;
					scrollTop();
				}
		}
        
        // Two trailing spaces leave a gap between the end and the start of the title while it
        // rotates.
        m_marquedStr = m_listitems[m_selectXItem].title+"  ";
		
	}

	/**
	 * Example: with 25 items and 10 rows, moving the highlight from 9 to 10 passes the last
	 * visible row, so the start becomes 1; once the start reaches 25-10=15 it is clamped there and
	 * the thumb snaps to the bottom.
	 */
	public void moveDown() {
		m_drawedtime = new Date().getTime();
		if ( m_isBGEnable ){
			m_selectXItem += 1;
			if ( m_selectXItem >= m_listitems.length )	m_selectXItem -= 1;
			if ( m_selectXItem > m_startXItem + m_TOTALLISTCOUNT-1 ) {
				m_startXItem += 1;

				scrollDown();
				
				// No Math.max is needed here: the highlight only passes the visible rows when the
				// items outnumber them, so length minus rows is positive.
				if ( m_startXItem >= m_listitems.length - m_TOTALLISTCOUNT ) {
					m_startXItem = m_listitems.length - m_TOTALLISTCOUNT;
					scrollBot();
				}
			}
		}
		else {
			m_startXItem += 1;
			scrollDown();
			if ( m_startXItem >= m_listitems.length - m_TOTALLISTCOUNT ) {
				// Without selection mode every press scrolls, even on a short list, so the start
				// is kept from going negative.
				m_startXItem = Math.max(m_listitems.length - m_TOTALLISTCOUNT, 0);
				scrollBot();
			}
		}
		m_marquedStr = m_listitems[m_selectXItem].title+"  ";
	}

	public void moveLeft() {
		m_drawedtime = new Date().getTime();
	}

	public void moveRight() {
		m_drawedtime = new Date().getTime();
	}
	
	/**
	 * On an empty list this throws ArrayIndexOutOfBoundsException.
	 */
	public ListItem SelectPressed() {
		return m_listitems[m_selectXItem];
	}
	
	/**
	 * The thread runs run(); stopMarque only clears the flag, so the thread ends after its current
	 * wait.
	 */
	public void startMarque() {
		marquer = new Thread(this);
		m_ismarqueerunning = true;
		marquer.start();
	}
	public void stopMarque() {
		m_ismarqueerunning = false;
	}
	public void setMarqueActive(boolean setflag) {
		m_isActive = setflag;
	}
	public void setSelectionMode( boolean mode ){
		m_isBGEnable = mode;
		m_movingWeight = 1;
	}

	public boolean getMarqueActive() {
		return m_isActive;
	}

	private void drawSelectBar( Graphics g, int color, int x, int y,
		int width, int height  ) {
		int oldColor = g.getColor();
		
		g.setColor(color);
		g.fillRect(x, y, width, height);
		
		g.setColor(oldColor);
	}

	
	/**
	 * Row height is fixed at 17 px whatever the font: a 260 px container gives 15 rows.
	 * m_selectorHeight here is the value paintScrollBar last set (1 before any bar is drawn).
	 */
	void calcBasicValues() {
		m_topMrg = 0;
		m_leftMrg = 0;
		int strHeight = 12;
		m_listHeight = strHeight + 5;
		m_TOTALLISTCOUNT = (m_ContainerHeight/ m_listHeight);
		int noncoverlength = m_listitems.length - m_TOTALLISTCOUNT;
		int availableMovcnt = (m_TOTALLISTCOUNT - m_selectorHeight);
		if ( availableMovcnt > 0 ) {
			m_movingWeight = noncoverlength / availableMovcnt;
			m_TickedCnt = m_movingWeight-1;
		} else 
			m_movingWeight = 0;
		if ( !m_isBGEnable ) m_movingWeight = 1;
		if ( m_listitems.length > 0 )
		m_marquedStr = m_listitems[m_selectXItem].title+"  ";
	}

	private int getTopMargin() {
		return m_startPosY;
	}

	private void setTopMargin(int margin) {
		m_startPosY = margin;
	}

	private int getLeftMargin() {
		return m_startPosX;
	}

	private void setLeftMargin(int margin) {
		m_startPosX = margin;
	}
	/**
	 * Integer division floors, so the weight is 0 when fewer items are hidden than free track
	 * rows; e.g. 25 items, 10 rows and a 4-row thumb give 15/6 = 2.
	 */
	private int calcMovWeight(){
		int weight=1;
		if ( m_isBGEnable ) {
			int noncoverlength = m_listitems.length - m_TOTALLISTCOUNT;
			int availableMovcnt = (m_TOTALLISTCOUNT - m_selectorHeight);
			weight= noncoverlength / availableMovcnt;
		} else weight = 1;
		return weight;
	}
	
	/**
	 * Counts down; when the counter drops below zero, the thumb moves up a row and the counter
	 * restarts at the weight.
	 */
	private void scrollUp() {
		m_movingWeight = calcMovWeight();
		m_TickedCnt--;
		if ( m_TickedCnt < 0 ) {
			m_TickedCnt = m_movingWeight;
			m_SelectorPos -= 1;
		}
	}

	/**
	 * With weight 2 the thumb moves every second step; with weight 0 or 1 it moves every step.
	 */
	private void scrollDown() {
		m_movingWeight = calcMovWeight();
		m_TickedCnt++;
		if ( m_TickedCnt >= m_movingWeight ) {
			m_TickedCnt = 0;
			m_SelectorPos += 1;
		}
	}
	private void scrollTop( ) {
		m_SelectorPos = 0;
		m_TickedCnt = m_movingWeight-1;
	}

	/**
	 * Places the thumb so that its end lines up with the end of the track.
	 */
	private void scrollBot( ) {
		m_SelectorPos = m_TOTALLISTCOUNT - m_selectorHeight;
		m_TickedCnt = 0;
	}


	/**
	 * After a 2 s start delay, it checks every 500 ms. Titles narrower than the container width
	 * less 30 px, or any title while m_isActive is true, are left alone. Otherwise, while the last
	 * move is more than 2 s old, the first character is moved to the end, e.g. "ab  " becomes "b
	 * a", and a repaint is requested.
	 */
	public void run() {

		try { Thread.sleep(2000); } catch ( Exception e ) {}
		while ( m_ismarqueerunning ){
			try { Thread.sleep(500); } catch ( Exception e ) {}

			int strwidth = Font.getDefaultFont().stringWidth(m_listitems[m_selectXItem].title);
			if ( strwidth < m_ContainerWidth-30 || m_isActive ) continue;
			m_marquedStr = m_listitems[m_selectXItem].title+"  ";
			int i = 0;
			while ( new Date().getTime() - m_drawedtime > 2000 ) {
			    try { Thread.sleep( 500 ); } catch ( Exception e ) {}
			    StringBuffer sb = new StringBuffer( m_marquedStr.substring(1) );
			    sb.append( m_marquedStr.substring(0,1) );
			    // Watch out for memory aggregation !!
			    m_marquedStr = new String( sb );
			    caller.drawScrollList();
			    i++;
			}
			// Once a move resets the timer, the title is restored without the trailing spaces.
			m_marquedStr = m_listitems[m_selectXItem].title;
			caller.drawScrollList();
		}
	}
	
	public void setTime() {
		m_drawedtime = new Date().getTime();
	}
	/**
	 * Setting m_drawedtime to now ends the rotation loop at its next check, and clearing the flag
	 * ends the outer loop.
	 */
	public void free() {
		if ( m_listitems != null ) {
			m_listitems = null;
		}
		if ( marquer != null ) {
			m_drawedtime = new Date().getTime();
			m_ismarqueerunning = false;
			marquer = null;
		}
	}
	/**
	 * Splits text into lines that fit width less 5 px. Only the first line carries img. The buffer
	 * holds a line per character, the most there can be, and the result is cut to the count
	 * produced.
	 */
	public static final ListItem[] getItemArray(String text, int width, Image img){
		ListItem[] listitems = new ListItem[text.length()];
		String tmpstr = null;
		Font f = Font.getDefaultFont();
		char c[] = new char[text.length()];
		text.getChars(0, text.length(), c, 0);
		int length = c.length;
		int offset = 0;
		int count = 0;
		
		while ( length > 0 ) {
			// Finds the first prefix length i wider than width-5 and keeps i-1 characters, but at
			// least 1 so an over-wide character still advances; with 10 px characters and width
			// 45, i=5 gives 50>40, so 4 characters are kept. If the whole rest fits, length keeps
			// the remaining count.
			for ( int i = 0 ; i <= c.length-offset ; i ++) {
				if ( width-5 < f.charsWidth(c, offset, i) ) {
					length = Math.max(i-1, 1);
					break;
				}
			}
			tmpstr = text.substring(offset, offset+length);
			// The first line also carries the text in its second string field; the following lines
			// pass null there.
			if ( count == 0 )
			listitems[count] = new ListItem ( img,img, tmpstr, tmpstr, false);
			else
			listitems[count] = new ListItem ( null,null, tmpstr,null, false);
			count++;
			offset += length;
			length = c.length-offset;
		}
		final ListItem[] returnitem = new ListItem[count];
		System.arraycopy(listitems, 0, returnitem, 0, count);
		return returnitem;
	}
}
