/*
 * Select button handler for ExportDialog. When the week or day form still has a startIndex of 0,
 * it shows an invalid-range or invalid-date message and keeps the dialog open. Otherwise it sets
 * confirmed and disposes the dialog, which ends the modal wait in buildDialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.IconLoader;

final class SelectListener implements ActionListener
{
   private ExportDialog dialog;

   SelectListener(ExportDialog exportDialog)
   {
      this.dialog = exportDialog;
   }

   public final void actionPerformed(ActionEvent actionevent)
   {
      // Type strings other than week and day skip both checks and go straight to the else branch.
      if (this.dialog.calendarType.equalsIgnoreCase("SCL_TYPE_WEEK") && this.dialog.startIndex == 0)
      {
         MessageDialog dialog = new MessageDialog(this.dialog, this.dialog.messages, this.dialog.messages.getString("myCalendarFrame.newCalendar"), this.dialog.messages.getString("myCalendarFrame.newCalendar"),
               new String[] {this.dialog.messages.getString("myCalendarFrame.invalidRange")}, null, IconLoader.getIcon("images/info32.png"));
         dialog.setVisible(true);
      } 
      else if (this.dialog.calendarType.equalsIgnoreCase("SCL_TYPE_DAY") && this.dialog.startIndex == 0)
      {
         MessageDialog mesgDialog = new MessageDialog(this.dialog, this.dialog.messages, this.dialog.messages.getString("myCalendarFrame.newCalendar"), this.dialog.messages.getString("myCalendarFrame.newCalendar"),
               new String[] {this.dialog.messages.getString("myCalendarFrame.invalidDate")}, null, IconLoader.getIcon("images/info32.png"));
         mesgDialog.setVisible(true);
      }
      else
      {
         this.dialog.confirmed = true;
         this.dialog.dispose();
      }
      this.dialog.confirmed = true;
   }
}
