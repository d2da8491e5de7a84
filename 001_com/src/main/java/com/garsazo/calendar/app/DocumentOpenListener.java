/*
 * Opens a calendar file in its own internal frame of the main window, or brings forward the frame
 * already showing that file. The shared state is MainLauncher.mainFrame, whose frameIds and
 * openFrames lists are kept in step. The file at index i in frameIds belongs to the frame at index
 * i in openFrames, so both lists must always be added to together and in the same order.
 */
package com.garsazo.calendar.app;

import java.io.File;

import com.garsazo.calendar.data.ConfigSource;
import com.garsazo.calendar.common.PlatformUtil;

final class DocumentOpenListener
    implements ConfigSource {
  /**
   * The launcher argument is not kept.
   */
  DocumentOpenListener(MainLauncher launcher) {

  }

  @Override
  public void openNewInstance(String filepath) {

    // The marker string is stripped from the incoming path before it becomes the File used as the
    // frame key; File.equals compares paths, so two spellings of one file count as different keys.
    File f = new File(PlatformUtil.stripMarker(filepath, "EvsSclNewInstance$$",""));
    // If file is already added then move its frame to the front
      if(!MainLauncher.mainFrame.frameIds.contains(f)){
          CalendarFrame calendarFrame = new CalendarFrame(MainLauncher.mainFrame, MainLauncher.mainFrame.messages, f);
          calendarFrame.openCalendarView();
          calendarFrame.addInternalFrameListener(calendarFrame);
          calendarFrame.addComponentListener(calendarFrame);
          // Both lists get the new entry back to back so that their indexes keep matching.
          MainLauncher.mainFrame.openFrames.add(calendarFrame);
          MainLauncher.mainFrame.frameIds.add(f);
          MainLauncher.mainFrame.desktopPane.add(calendarFrame);
          MainLauncher.mainFrame.refreshWindow();

        }else{
          int frameIndex=-1;
          // The loop does not stop at the first match, so the last equal entry wins; the contains
          // check above means at least one entry matches.
          for(int i=0; i < MainLauncher.mainFrame.frameIds.size();i++){
              File fileId = (File) MainLauncher.mainFrame.frameIds.get(i);
              if(f.equals(fileId)){
                frameIndex = i;
              }
            }

          CalendarFrame calendarFrame = (CalendarFrame) MainLauncher.mainFrame.openFrames.get(frameIndex);
          calendarFrame.moveToFront();
          try {
            calendarFrame.setSelected(true); // the calendar brought to the front becomes the active one
          } catch (java.beans.PropertyVetoException e) {
            e.printStackTrace();
          }
          // Activating and then deiconifying also restores a minimized frame, besides selecting
          // it.
          MainLauncher.mainFrame.desktopPane.getDesktopManager().activateFrame(calendarFrame);
          MainLauncher.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(calendarFrame);

        }

    }

}
