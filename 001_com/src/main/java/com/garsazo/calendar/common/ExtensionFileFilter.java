/*
 * Lets a Swing file chooser show folders, plus only those files whose extension, as given by
 * PlatformUtil.getExtension, is in the supplied list.
 */
package com.garsazo.calendar.common;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Filters visible files based on allowed extensions.
 *
 */
public final class ExtensionFileFilter extends FileFilter {

    /**
     * Matched with ArrayList.contains, so an entry must equal the returned extension exactly.
     */
    private ArrayList extensions;

    private String description;

    public ExtensionFileFilter(ArrayList extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public final boolean accept(File f) {
        // Directories always pass so the user can still browse into them.
        if (f.isDirectory()) {
            return true;
        }
        String extension;
        if (((extension = PlatformUtil.getExtension(f)) != null) && (extensions.contains(extension))) {
            return true;
        }
        return false;
    }

    public final String getDescription() {
        return description;
    }
}
