/*
 * Ends the application from an action: when the desktop API is available it first asks the system
 * to open the db folder under MainLauncher.dataPath, then exits the JVM.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

final class ExitListener
implements ActionListener {
  ExitListener(MainLauncher launcher) {
  }
  public final void actionPerformed(ActionEvent ae) {
    if (Desktop.isDesktopSupported()) {
      File file;
        try {
          // Opening can fail; the IOException is printed and the exit still follows.
          file = new File(MainLauncher.dataPath, "db");

          Desktop desktop = Desktop.getDesktop();
          desktop.open(file);
        }
        catch (IOException ex) {
          ex.printStackTrace();

        }
      }
      // Runs whether or not Desktop is supported and whether or not the open succeeded.
      System.exit(0);
    }
}
