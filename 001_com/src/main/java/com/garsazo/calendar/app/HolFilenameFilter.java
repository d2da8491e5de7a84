/*
 * Filename filter for the native file dialog that accepts only names ending in .hol or .ics; the
 * constructor's argument is not kept.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class HolFilenameFilter implements FilenameFilter {
    HolFilenameFilter(BrowseListener4 browseListener) {
    }

    @Override
    public final boolean accept(File directory, String name) {
        // Lowercasing makes the check ignore case, so Spain.ICS passes, while notes.txt or a name
        // with no extension is rejected.
        if (!name.toLowerCase().endsWith(".hol") && !name.toLowerCase().endsWith(".ics")) {
            return false;
        } else {
            return true;
        }
    }
}
