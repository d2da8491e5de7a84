package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
* Filters file names to image files.
*/
final class ImageFileFilter implements FilenameFilter {
  ImageFileFilter(BrowseImageListener listener) {
  }

  /**
  * This method accepts either a gif, png or jpg.
  *
  * @param dir File
  * @param name String
  * @return boolean
  */
  public final boolean accept(File dir, String name) {
    if (name.toLowerCase().endsWith(".gif") ||
        name.toLowerCase().endsWith(".jpg") ||
        name.toLowerCase().endsWith(".png")) {
      return true;
    }

    return false;
  }
}
