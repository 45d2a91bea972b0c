/*
 * Tests ScrollList without a screen. getItemArray splits a text into items that each fit the given
 * width, and the rest of the tests check that the selection index and the first visible row
 * m_startXItem stay in range. Each list is 85 px high with 17 px rows, so 5 rows show.
 */
package telrivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.kwis.msp.lcdui.Font;
import org.kwis.msp.lcdui.Graphics;

/** ScrollList: splitting a text into items, and the bounds of selection and scrolling. */
class ScrollListTest {
	private static ScrollList list(int items, boolean selection) {
		ListItem[] listItems = new ListItem[items];
		for (int i = 0; i < items; i++)
			listItems[i] = new ListItem(null, null, "item" + i, null, false);
		// 5 rows of 17 px
		ScrollList list = new ScrollList(() -> {
		}, 0, 0, 100, 85, listItems);
		// With selection on, moves go item by item; with it off, the list pages by rows.
		list.setSelectionMode(selection);
		return list;
	}

	@Test
	void itemArraySplitsTextIntoItemsThatFit() {
		String text = "abcdefghijklmnopqrstuvwxyz";
		// 26 letters split into 3 items at 65 px wide.
		assertEquals(3, fit(text).length);
		// 260 letters split into 26 items, so there is no cap at 20.
		assertEquals(26, fit(text.repeat(10)).length, "more than 20 items");
	}

	private static ListItem[] fit(String text) {
		ListItem[] items = ScrollList.getItemArray(text, 65, null);
		StringBuilder joined = new StringBuilder();
		for (ListItem item : items) {
			// Each piece must fit the width less a 5 px margin.
			assertTrue(Font.getDefaultFont().stringWidth(item.title) <= 60, item.title + " fits 65 less 5 px");
			joined.append(item.title);
		}
		// The pieces joined back give the text, so nothing is dropped or reordered.
		assertEquals(text, joined.toString());
		return items;
	}

	@Test
	void selectionStaysWithinTheItems() {
		ScrollList list = list(20, true);
		list.moveUp();
		assertEquals(0, list.currentIndex());
		for (int i = 0; i < 30; i++)
			list.moveDown();
		// Thirty downs stop at the last index, 19, and the first row is 20 less 5 rows = 15.
		assertEquals(19, list.currentIndex());
		assertEquals(15, list.m_startXItem, "the last page stays full");
		for (int i = 0; i < 30; i++)
			list.moveUp();
		assertEquals(0, list.currentIndex());
		assertEquals(0, list.m_startXItem);
	}

	@Test
	void shortListWithoutSelectionDoesNotScroll() {
		// Two items fill fewer than the 5 rows, so neither move nor drawing changes the first
		// visible row.
		ScrollList list = list(2, false);
		list.moveDown();
		assertEquals(0, list.m_startXItem);
		list.drawList(new Graphics());
		list.moveUp();
		assertEquals(0, list.m_startXItem);
	}
}
