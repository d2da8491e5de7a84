package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filter that accepts all files.
 * Used by the {@link BrowseListener2} to show all files in the dialog.
 * Implements FilenameFilter. See: {@link FilenameFilter}
 */
final class AcceptAllFilter2 implements FilenameFilter {
    /**
     * Constructor.
     * @param listener parent BrowseListener2 for this filter
     */
	AcceptAllFilter2(BrowseListener2 listener) {
	}

	/** {@inheritDoc} Always returns true to accept all files. */
	@Override
	public final boolean accept(File dir, String name) {
        return true;
    }
}
