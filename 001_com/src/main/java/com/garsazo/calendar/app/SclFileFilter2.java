/*
 * File name filter that accepts names ending in .scl in any letter case.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class SclFileFilter2 implements FilenameFilter {
    SclFileFilter2(CalendarFrame pane) {
    }
    
    @Override
    public final boolean accept(File dir, String fileName) {
        // Only accept SCL files
        if (fileName.toLowerCase().endsWith(".scl")) {
            return true;
        }
        
        return false;
    }
}
