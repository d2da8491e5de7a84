/*
 * Accepts file names ending in .zip in any letter case, so BACKUP.ZIP passes, for the native Mac
 * FileDialog.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFileFilter implements FilenameFilter {
    ZipFileFilter(BrowseListener5 listener) {
    }
    
    public final boolean accept(File dir, String name) {
        if (name.toLowerCase().endsWith(".zip")) {
            return true;
        }
        return false;
    }
}
