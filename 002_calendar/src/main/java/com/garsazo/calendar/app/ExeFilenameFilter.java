/*
 * Accepts a file name for the Mac file dialog only when it ends in .exe, compared
 * case-insensitively, so both APP.EXE and app.exe pass and app.txt does not.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Exe File Filter.
 */
final class ExeFilenameFilter implements FilenameFilter {

  /**
   * Browse Listener reference.
   */
  private BrowseListener2 browseListener;

  /**
   * Constructor ExeFilenameFilter.
   * 
   * @param aBrowseListener
   *          reference
   */
  ExeFilenameFilter(final BrowseListener2 aBrowseListener) {
    this.browseListener = aBrowseListener;
  }

  @Override
  public boolean accept(final File dir, final String name) {
    final String lowerName = name.toLowerCase();
    if (lowerName.endsWith(".exe")) {
      return true;
    }
    return false;
  }

}
