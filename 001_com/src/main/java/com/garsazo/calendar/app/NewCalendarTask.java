/*
 * Runs the menu command that creates a new calendar page. It shows a wait cursor and offers an
 * order dialog when FontDao reports no license. Only when TrialManager.checkLimit(1) returns true
 * does it open a RangeDialog for the monthly, weekly or daily type named by the command's suffix.
 * On approval it picks an unused random .scl file in the main frame's folder, builds a
 * CalendarFrame from the dialog values, and registers it with the main frame's open-frame list, id
 * list and desktop pane. The cursor is restored and the trial notice shown on every path that
 * completes normally.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFrame;

import com.garsazo.calendar.common.FontDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

final class NewCalendarTask implements Runnable
{
  /**
   * Listener whose mainFrame supplies the folder, messages, page counter, frame lists and desktop
   * pane that every branch reads and updates.
   */
  private MenuActionListener owner;
  /**
   * Menu command string. Only its ending (MONTHLY, WEEKLY or DAILY) is inspected, and any other
   * command opens no dialog.
   */
  private final String action;

  NewCalendarTask(MenuActionListener listener, String command)
  {
    this.owner = listener;
    this.action = command;
  }

  @Override
  public final void run()
  {
    // The wait cursor stays until the reset after all branches, so it covers the dialogs and the
    // frame construction.
    this.owner.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!FontDao.isLicensed())
    {
      String[] orderText = { "If you found this software useful, please consider purchase a license." };
      JFrame orderFrame = new JFrame();
      MessageDialog orderDialog = new MessageDialog(orderFrame, new Messages(), "Order now", "Order now and get a full version", orderText, null, IconLoader.getIcon("images/info32.png"));
      orderDialog.setVisible(true);
    }
    TrialManager trialManager = new TrialManager();
    // When this check fails no dialog or frame is made, but the cursor reset and the notice at the
    // end still run.
    if (trialManager.checkLimit(1)) {
      if (this.action.endsWith("MONTHLY"))
      {
        RangeDialog rangeDialog = new RangeDialog(this.owner.mainFrame, this.owner.mainFrame.messages, "SCL_TYPE_MONTH");
        rangeDialog.showDialog();
        if (rangeDialog.isApproved())
        {
          // pick a random file name that is not taken yet
          File file;
          do
          {
            // Math.random() times 99999999, rounded, gives 0 to 99999999; for example 0.5 yields
            // 50000000.scl. The loop retries only while a file of that name already exists on
            // disk; the file itself is not created here.
            file = new File(this.owner.mainFrame.folder + File.separator + Math.round(Math.random() * 99999999.0D) + ".scl");
          }
          while (file.exists());

          // Post-increment passes the current pageNumber (for example 3) and leaves 4 for the next
          // page, so the counter only advances when a range is approved.
          CalendarFrame calendarFrame = new CalendarFrame(this.owner.mainFrame, this.owner.mainFrame.messages, file, this.owner.mainFrame.pageNumber++, rangeDialog.getStartYear(), rangeDialog.getStartMonth(), rangeDialog.getEndYear(), rangeDialog.getEndMonth());

          calendarFrame.setCalendarType("SCL_TYPE_MONTH");
          
          calendarFrame.initFrame();
          // The new frame is registered as its own internal-frame and component listener.
          calendarFrame.addInternalFrameListener(calendarFrame);
          calendarFrame.addComponentListener(calendarFrame);
          // The frame and its file are appended together, so openFrames and frameIds grow in step.
          this.owner.mainFrame.openFrames.add(calendarFrame);
          this.owner.mainFrame.frameIds.add(file);
          this.owner.mainFrame.desktopPane.add(calendarFrame);
          // Activation and deiconifying go through the desktop manager so the new page ends up
          // selected and not minimized.
          if (OptionsDialog.isBringNewToFront())
          {
            calendarFrame.moveToFront();
            this.owner.mainFrame.desktopPane.getDesktopManager().activateFrame(calendarFrame);
            this.owner.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(calendarFrame);
          }
        }
      }
      else if (this.action.endsWith("WEEKLY"))
      {
        RangeDialog rangeDialog = new RangeDialog(this.owner.mainFrame, this.owner.mainFrame.messages, "SCL_TYPE_WEEK");
        rangeDialog.showDialog();
        if (rangeDialog.isApproved())
        {
          // pick a random file name that is not taken yet
          File file;
          do
          {
            file = new File(this.owner.mainFrame.folder + File.separator + Math.round(Math.random() * 99999999.0D) + ".scl");
          }
          while (file.exists());

          // Weekly pages take a start date plus first weekday, weekday count, week count, hour
          // span and interval instead of a month range.
          CalendarFrame calendarFrame = new CalendarFrame(this.owner.mainFrame, this.owner.mainFrame.messages, file, this.owner.mainFrame.pageNumber++, rangeDialog.getPickedYear(), rangeDialog.getMonth(), rangeDialog.getDay(), rangeDialog.getFirstWeekday(), rangeDialog.getWeekdayCount(), rangeDialog.getWeekCount(), rangeDialog.getStartHour(), rangeDialog.getEndHour(), rangeDialog.getInterval());

          calendarFrame.setCalendarType("SCL_TYPE_WEEK");
          
          calendarFrame.initFrame();
          calendarFrame.addInternalFrameListener(calendarFrame);
          calendarFrame.addComponentListener(calendarFrame);
          this.owner.mainFrame.openFrames.add(calendarFrame);
          this.owner.mainFrame.frameIds.add(file);
          this.owner.mainFrame.desktopPane.add(calendarFrame);
          if (OptionsDialog.isBringNewToFront())
          {
            calendarFrame.moveToFront();
            this.owner.mainFrame.desktopPane.getDesktopManager().activateFrame(calendarFrame);
            this.owner.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(calendarFrame);
          }
        }
      }
      else if (this.action.endsWith("DAILY"))
      {
        RangeDialog rangeDialog = new RangeDialog(this.owner.mainFrame, this.owner.mainFrame.messages, "SCL_TYPE_DAY");
        rangeDialog.showDialog();
        if (rangeDialog.isApproved())
        {
          // pick a random file name that is not taken yet
          File file;
          do
          {
            file = new File(this.owner.mainFrame.folder + File.separator + Math.round(Math.random() * 99999999.0D) + ".scl");
          }
          while (file.exists());

          // Daily pages need only the date and the start and end hours.
          CalendarFrame calendarFrame = new CalendarFrame(this.owner.mainFrame, this.owner.mainFrame.messages, file, this.owner.mainFrame.pageNumber++, rangeDialog.getPickedYear(), rangeDialog.getMonth(), rangeDialog.getDay(), rangeDialog.getStartHour(), rangeDialog.getEndHour());

          calendarFrame.setCalendarType("SCL_TYPE_DAY");
          
          calendarFrame.initFrame();
          calendarFrame.addInternalFrameListener(calendarFrame);
          calendarFrame.addComponentListener(calendarFrame);
          this.owner.mainFrame.openFrames.add(calendarFrame);
          this.owner.mainFrame.frameIds.add(file);
          this.owner.mainFrame.desktopPane.add(calendarFrame);
          if (OptionsDialog.isBringNewToFront())
          {
            calendarFrame.moveToFront();
            this.owner.mainFrame.desktopPane.getDesktopManager().activateFrame(calendarFrame);
            this.owner.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(calendarFrame);
          }
        }
      }
    }
    this.owner.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Shown after the cursor reset on every path that completes normally, including when
    // checkLimit fails or the dialog is cancelled.
    trialManager.showNotice(this.owner.mainFrame.messages);
  }
}
