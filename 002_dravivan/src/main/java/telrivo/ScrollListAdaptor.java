package telrivo;

/**
 * The screen that shows a ScrollList; the list asks it to draw again while the marquee turns.
 */
public interface ScrollListAdaptor {
	void drawScrollList();
}
