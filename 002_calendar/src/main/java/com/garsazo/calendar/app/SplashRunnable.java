/*
 * Runs application start-up, wrapped in the splash screen when one exists. Without a splash, it
 * just calls MainLauncher.init. With one, it stores the splash graphics and bar geometry in
 * MainLauncher's static fields, draws an initializing label, calls init, pauses 600 ms and closes
 * the splash.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.SplashScreen;

final class SplashRunnable
  implements Runnable
{
  private MainLauncher mainLauncher;
  private final String[] args;

  SplashRunnable(MainLauncher paramMainLauncher, String[] paramArrayOfString)
  {
    mainLauncher = paramMainLauncher;
    args = paramArrayOfString;
  }

  public final void run()
  {
    try
    {
      MainLauncher.splash = SplashScreen.getSplashScreen();
      if (MainLauncher.splash == null)
      {
        MainLauncher.splashEnabled = false;
        MainLauncher.init(mainLauncher, args);
      }
      else
      {
        MainLauncher.splashEnabled = true;
        MainLauncher.splashGraphics = MainLauncher.splash.createGraphics();
        // The text baseline sits 70 pixels above the splash bottom, and the bar width leaves
        // 20-pixel margins on each side, so a 400-wide splash gives a 360-pixel bar.
        MainLauncher.splashY = (MainLauncher.splash.getSize().height - 70);
        MainLauncher.splashBarWidth = (MainLauncher.splash.getSize().width - 20 - 20);
        MainLauncher.splashGraphics.setColor(Color.BLACK);
        MainLauncher.splashGraphics.drawString("Initialize...", MainLauncher.splashX, MainLauncher.splashY - 5);
        MainLauncher.splashGraphics.setColor(Color.GRAY);
        try
        {
          MainLauncher.init(mainLauncher, args);
          Thread.sleep(600L);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        // Reached even when init throws, because that exception is caught just above, so the
        // splash still closes.
        MainLauncher.splash.close();
      }
    }
    catch (Exception localException)
    {
    }
  }
}
