/*
 * Handles an exit action: when the platform supports desktop integration, it asks the system to
 * open the "db" entry under MainLauncher.dataPath, and then it stops the JVM with status 0.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

final class ExitListener
  implements ActionListener
{
  private MainLauncher mainLauncher;

  ExitListener(MainLauncher paramMainLauncher)
  {
    mainLauncher = paramMainLauncher;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if (Desktop.isDesktopSupported())
    {
      try
      {
        File localFile = new File(MainLauncher.dataPath, "db");
        Desktop localDesktop = Desktop.getDesktop();
        localDesktop.open(localFile);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    // Exit still runs when opening fails, because the IOException is only printed.
    System.exit(0);
  }
}
