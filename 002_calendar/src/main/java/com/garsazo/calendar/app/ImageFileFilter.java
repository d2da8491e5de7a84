package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class ImageFileFilter implements FilenameFilter {
	/**
	 * Creates ImageFileFilter object.
	 * 
	 * @param browseListener object that implements ActionListener
	 */
	ImageFileFilter(BrowseImageListener browseListener) {
		this.browseListener = browseListener;
	}

	/**
	 * File filter.
	 * 
	 * @param dir directory
	 * @param name file name
	 * @return TRUE if condition is satisfied, FALSE otherwise
	 */
	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".gif")
				|| name.toLowerCase().endsWith(".jpg")
				|| name.toLowerCase().endsWith(".png")) {
			return true;
		}

		return false;
	}

	private BrowseImageListener browseListener;
}
