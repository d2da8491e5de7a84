/*
 * Starts the main window through MainLauncher.runStartup and uses the splash screen when one is
 * shown. With a splash, it stores the splash graphics and progress bar geometry in MainLauncher
 * statics, runs startup, waits 600 ms, then closes the splash. Without one, it only runs startup.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.SplashScreen;

final class StartupRunnable
    implements Runnable {
  private MainLauncher launcher;
  private final String[] startArgs;

  StartupRunnable(MainLauncher ml, String[] args) {
    launcher = ml;
    startArgs = args;
  }

  public final void run() {
    try {
        MainLauncher.splashScreen = SplashScreen.getSplashScreen();
        if (MainLauncher.splashScreen != null) {

          // Notice Dimension being dependent on splash gif
          MainLauncher.splashVisible = true;
          MainLauncher.splashGraphics = MainLauncher.splashScreen.createGraphics();
          // The bar sits 70 pixels above the splash bottom and spans its width less 20 pixels at
          // each side; a 400-pixel splash gives 360.
          MainLauncher.splashBarY = MainLauncher.splashScreen.getSize().height - 70;
          MainLauncher.splashBarWidth = MainLauncher.splashScreen.getSize().width - 20 - 20;
          MainLauncher.splashGraphics.setColor(Color.BLACK);
          MainLauncher.splashGraphics.setColor(Color.GRAY);
          try {
              launcher.runStartup(startArgs);
              Thread.sleep(600);
            }
          catch (Exception e) {
              e.printStackTrace();
            }
          MainLauncher.splashScreen.close();
        }
        else {
          MainLauncher.splashVisible = false;
          launcher.runStartup(startArgs); // start mainFrame
        }
      }
    catch (Exception ex) {
    }
  }
}
