package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p>SclFileFilter class accepts only calendar files ending in ".scl".</p>
 */
final class SclFileFilter implements FilenameFilter {
    SclFileFilter(OpenFileTask t) {

    }

    public final boolean accept(File dir, String name) {
        if (name.toLowerCase().endsWith(".scl")) {
            return true;
        } else {
            return false;
        }
    }
}
