// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filters for File.list.
 */
public final class FileNames {

	private static final FilenameFilter DIR_ONLY = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return new File(dir, name).isDirectory();
		}
	};

	private static final FilenameFilter FILE_ONLY = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return new File(dir, name).isFile();
		}
	};

	private FileNames() {
	}

	/**
	 * @return a filter that accepts the names of directories only
	 */
	public static FilenameFilter getDirOnlyFilter() {
		return DIR_ONLY;
	}

	/**
	 * @return a filter that accepts the names of files only
	 */
	public static FilenameFilter getFileOnlyFilter() {
		return FILE_ONLY;
	}
}
