/*
 * Filename filter for the macOS FileDialog. It accepts a name only if the name ends in .zip in any
 * letter case, so ARCHIVE.ZIP passes; the directory argument is not checked.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFileFilter implements FilenameFilter
{
   private BrowseListener browser;

   ZipFileFilter(BrowseListener listener)
   {
      this.browser = listener;
   }

   public final boolean accept(File file, String filename) {
      if (filename.toLowerCase().endsWith(".zip")) {
         return true;
      }
      return false;
   }
}
