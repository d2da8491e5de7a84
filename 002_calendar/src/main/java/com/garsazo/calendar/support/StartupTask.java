/*
 * Runs the startup sequence. It first runs afterStart on the Swing event thread and waits for it
 * to finish, then reads the SHOW_WIZARD setting from the calendar database. Next it shows an
 * update dialog if a stored preference flag is true, and last it shows the welcome dialog unless
 * the setting is false. Any other exception is printed and ends the sequence.
 */
package com.garsazo.calendar.support;

import com.garsazo.calendar.app.CalendarFileLoader;
import com.garsazo.calendar.app.UpdateDialog;
import com.garsazo.calendar.app.WelcomeDialog;
import com.garsazo.calendar.config.LicenseRecord;

import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class StartupTask
  implements Runnable
{
  private AppController owner;
  private final Runnable afterStart;
  
  StartupTask(AppController owner, Runnable afterStart, JFrame frame, Messages settings)
  {
    this.owner = owner;
    this.afterStart = afterStart;
    this.frame = frame;
    this.settings = settings;
  }
  
  public final void run()
  {
  	boolean wizard = true;
  	
    JFrame frame = this.frame;
    Messages settings = this.settings;
    try
    {
      java.lang.Runnable localRunnable = afterStart;
      // invokeAndWait blocks until afterStart finishes, so the dialogs below come after it.
      SwingUtilities.invokeAndWait(localRunnable);
      
      try
      {
        Connection c = CalendarFileLoader.openCalendarDatabase();
        LicenseRecord setting = new LicenseRecord();
        setting.setName("SHOW_WIZARD");
        setting.load(c);
        
        // Only the exact value "false" turns the wizard off; any other value keeps it on.
        if (setting.getValue().equals("false")) wizard = false;
        
        c.close();
      }
      catch (DatabaseException e1)
      {
      	// the wizard is shown when the setting cannot be read
      }
      
      Preferences prefs = Preferences.userRoot();
      // Boolean.valueOf is true only for "true" in any case, so a missing key, which defaults to
      // empty, shows no dialog.
      if (Boolean.valueOf(prefs.get("U7867410931369609732", "")).booleanValue())
      {
        UpdateDialog dlg = new UpdateDialog(frame, settings);
        dlg.setVisible(true);
        // Setting the flag back to false means the update dialog appears only once until the flag
        // is set again.
        prefs.put("U7867410931369609732", "false");
        prefs.put("U7867410931369609732Rel", KeyFormatter.implementationTitle);
      }
      
      if (!wizard) return;
      
      WelcomeDialog dlg = new WelcomeDialog(frame, settings);
      dlg.setVisible(true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  private final JFrame frame;
  private final Messages settings;
}
