/*
 * Handles Save in the zoom dialog. It writes the font and icon choices as the ZOOM_FONT and
 * ZOOM_ICON records, then shows a restart message and disposes the dialog. The automatic entry at
 * index 0 is stored as 0 and any other entry is stored as its text, which matches how ZoomDialog
 * maps an offset of 0 back to the automatic entry. An SQL or database error is printed, and the
 * message and the dispose still follow.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

/**
 * Save button listener for Zoom dialog.
 */
final class ZoomSaveListener implements ActionListener {

  /**
   * A {@link ZoomDialog} reference.
   */
  private ZoomDialog dialog;

  /**
   * ZoomSaveListener Constructor.
   * 
   * @param dialogReference
   *          a ZoomDialog reference
   */
  ZoomSaveListener(final ZoomDialog dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {

    try {
      final Connection lnx = CalendarFileLoader.openCalendarDatabase();
      final LicenseRecord lice = new LicenseRecord();
      lice.setName("ZOOM_FONT");
      // For example, choosing 150 stores the text 150, while choosing the first, automatic entry
      // stores 0 whatever its translated label is.
      if (this.dialog.fontCombo.getSelectedIndex() == 0) {
        lice.setValue("0");
      } else {
        lice.setValue((String) this.dialog.fontCombo.getSelectedItem());
      }
      lice.save(lnx);

      // The same record object is reused, and renaming it before the second save points that save
      // at ZOOM_ICON.
      lice.setName("ZOOM_ICON");
      if (this.dialog.iconCombo.getSelectedIndex() == 0) {
        lice.setValue("0");
      } else {
        lice.setValue((String) this.dialog.iconCombo.getSelectedItem());
      }
      lice.save(lnx);
      lnx.close();

    } catch (SQLException e) {
      e.printStackTrace();
    } catch (DatabaseException e) {
      e.printStackTrace();
    }

    // The message is built after the try block, so it appears even when a save has failed.
    final String mesg[] = new String[1];
    mesg[0] = this.dialog.bundle.getString("zoomFrame.restart");
    final MessageDialog d = new MessageDialog(this.dialog.owner, this.dialog.bundle, this.dialog.bundle
        .getString("zoomFrame.zoom"), (this.dialog.bundle.getString("zoomFrame.zoom")), mesg, null, IconLoader
        .loadIcon("images/info32.png"));
    d.setVisible(true);

    // Disposing the dialog lets ZoomDialog's modal buildLayout call return.
    this.dialog.dispose();

  }

}
