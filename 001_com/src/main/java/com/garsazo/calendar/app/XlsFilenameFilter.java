/*
 * Accepts only file names ending in .xls in any letter case, such as report.XLS, without looking
 * at the directory.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class XlsFilenameFilter implements FilenameFilter {
    XlsFilenameFilter(ExportXlsTask task)
    {
    }
    @Override
    public final boolean accept(File directory, String name)
    {
      if (name.toLowerCase().endsWith(".xls")) {
        return true;
      }
      return false;
    }
  }
