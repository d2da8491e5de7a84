/*
 * Handles a request to open another calendar instance. It turns the request string into a file and
 * either adds a new CalendarFrame for that file to the main frame's desktop or raises the frame
 * already showing it. It relies on MainLauncher.mainFrame's openFiles and calendarFrames lists
 * staying index-aligned, because the frame for a file is found by that file's position in
 * openFiles.
 */
package com.garsazo.calendar.app;

import java.io.File;

import com.garsazo.calendar.config.ConfigListener;
import com.garsazo.calendar.support.AppUtils;

final class InstanceListener
  implements ConfigListener
{
  private MainLauncher mainLauncher;

  InstanceListener(MainLauncher paramMainLauncher)
  {
    mainLauncher = paramMainLauncher;
  }

  // Opens the requested calendar file, or brings its frame to the front if already open
  @Override
  public final void onInstanceRequest(String paramString)
  {
    // The marker text is removed with AppUtils.replaceFirst, and the remainder is used as the file
    // path.
    File localFile = new File(AppUtils.replaceFirst(paramString, "EvsSclNewInstance$$", ""));
    if (!MainLauncher.mainFrame.openFiles.contains(localFile))
    {
      CalendarFrame localCalendarFrame1 = new CalendarFrame(MainLauncher.mainFrame, MainLauncher.mainFrame.messages, localFile);
      localCalendarFrame1.openDayOrWeekView();
      localCalendarFrame1.addInternalFrameListener(localCalendarFrame1);
      localCalendarFrame1.addComponentListener(localCalendarFrame1);
      MainLauncher.mainFrame.calendarFrames.add(localCalendarFrame1);
      // The file is added at the same point as the frame is added to calendarFrames, so both lists
      // keep matching indices.
      MainLauncher.mainFrame.openFiles.add(localFile);
      MainLauncher.mainFrame.desktopPane.add(localCalendarFrame1);
      MainLauncher.mainFrame.refreshWindowList();
    }
    else
    {
      int i = -1;
      // Finds the last index whose file equals the requested one; the contains check above uses
      // the same equals, so a match exists and i is not left at -1.
      for (int j = 0; j < MainLauncher.mainFrame.openFiles.size(); j++)
      {
        File localFile2 = (File)MainLauncher.mainFrame.openFiles.get(j);
        if (localFile.equals(localFile2))
          i = j;
      }
      CalendarFrame localCalendarFrame2 = (CalendarFrame)MainLauncher.mainFrame.calendarFrames.get(i);
      localCalendarFrame2.moveToFront();
      MainLauncher.mainFrame.desktopPane.getDesktopManager().activateFrame(localCalendarFrame2);
      MainLauncher.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(localCalendarFrame2);
    }
  }
}
