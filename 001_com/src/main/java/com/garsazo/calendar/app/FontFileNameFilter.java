/*
 * File name filter that accepts only names ending in .ttf or .otf, in any letter case; the
 * constructor argument is not kept.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class FontFileNameFilter implements FilenameFilter {
    FontFileNameFilter(BrowseListener3 browseListener) {
    }

    @Override
    public final boolean accept(File directory, String name) {
        if (!name.toLowerCase().endsWith(".ttf") && !name.toLowerCase().endsWith(".otf")) {
            return false;
        } else {
            return true;
        }
    }
}
