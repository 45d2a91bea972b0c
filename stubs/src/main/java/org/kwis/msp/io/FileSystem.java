package org.kwis.msp.io;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Stand-in for the WIPI handset platform: the handset's storage, one folder per area (1, 2, 3)
 * under the folder that the system property wipi.storage names (default: storage).
 */
public class FileSystem {
	private static File file(String name, int area) {
		return new File(new File(System.getProperty("wipi.storage", "storage"), String.valueOf(area)), name);
	}

	/** The names in a folder, sorted; an area that has no folder is empty. */
	public static Vector list(String dir, int area) {
		String[] names = file(dir, area).list();
		Vector<String> list = new Vector<>();
		if (names != null) {
			Arrays.sort(names);
			list.addAll(Arrays.asList(names));
		}
		return list;
	}

	public static boolean isDirectory(String name, int area) {
		return file(name, area).isDirectory();
	}
}
