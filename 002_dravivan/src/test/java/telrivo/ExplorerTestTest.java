/*
 * Runs the explorer Jlet on a temporary storage folder made of areas 1, 2 and 3. The test builds
 * files and a folder, points wipi.storage at them, then checks the listing, selection, rescanning
 * with 만들기, changing areas, and scrolling of a 20-file area through the card's ScrollList.
 */
package telrivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import phone.Phone;

/** The explorer lists storage areas 1, 2 and 3 and moves through them. */
class ExplorerTestTest {
	@TempDir
	Path storage;

	/**
	 * Creates any missing parent folders so that a path like "3/f10" also makes the area folder.
	 */
	private void file(String path) throws Exception {
		File f = storage.resolve(path).toFile();
		f.getParentFile().mkdirs();
		f.createNewFile();
	}

	@Test
	void listsSelectsScrollsAndChangesArea() throws Exception {
		file("1/a.txt");
		Files.createDirectories(storage.resolve("1/sub"));
		file("2/two.txt");
		for (int i = 10; i < 30; i++)
			file("3/f" + i);
		System.setProperty("wipi.storage", storage.toString());
		Phone phone = Phone.start("telrivo.ExplorerTest");
		// Area 1 lists in sorted order: a.txt and then the sub folder.
		phone.screen("[file.png] a.txt", "[dir.png] sub", "command 만들기 [mkdir.png]", "command 영역변경 [chgarea.png]");
		ScrollList scroll = ((ExplorerTest) phone.app).card.scroll;

		phone.send("key select").screen("a.txt");
		assertTrue(scroll.SelectPressed().isActive, "select flips isActive");
		phone.send("key down").screen("sub");
		assertEquals(1, scroll.currentIndex());

		// b.txt is added after the list is built, so it shows only once 만들기 reads the area again.
		file("1/b.txt");
		phone.choose("command 만들기").screen("[file.png] b.txt");
		phone.choose("command 영역변경").screen("[file.png] two.txt");
		// Area 3 holds f10 to f29; 15 rows show, so f10 to f24 are visible.
		phone.choose("command 영역변경").screen("f10", "f24");
		assertFalse(phone.screen("f10").contains("f25"), "15 rows show");
		// Sixteen downs from index 0 reach f26 at index 16, so the window must start at index 2 or
		// later, which leaves f11 off the screen.
		for (int i = 0; i < 16; i++)
			phone.send("key down");
		String screen = phone.screen("f26");
		assertFalse(screen.contains("f11"), "the list has scrolled down");
		for (int i = 0; i < 16; i++)
			phone.send("key up");
		phone.screen("f10");
		assertEquals(0, scroll.currentIndex());
		// Changing area from 3 wraps back to area 1, which now also lists b.txt.
		phone.choose("command 영역변경").screen("a.txt", "b.txt");
	}
}
