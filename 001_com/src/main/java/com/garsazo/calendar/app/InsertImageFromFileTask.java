package com.garsazo.calendar.app;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.DayBox;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Task class for inserting a user-selected image file into the selected day cell.
 *
 * <p>An {@link ImageChooserDialog} is shown to allow the user to browse the file
 * system. The selected image is copied to the temporary directory and displayed
 * in the cell, replacing any existing content.
 */
final class InsertImageFromFileTask implements Runnable {
    /** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new insert image from file task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    InsertImageFromFileTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the insert image from file operation.
	 *
	 * <p>Shows an image chooser dialog, clears any existing cell content,
	 * copies the selected image to the temporary directory, and displays it
	 * in the cell.
	 */
    public final void run() {
		try {
			ImageChooserDialog dlg = new ImageChooserDialog(frame.mainFrame,
					frame.mainFrame.messages);
			dlg.showDialog();

			if (!dlg.isAccepted()) {
				return;
			}

			frame.mainFrame.clearCell();

			File file = new File(dlg.getSelectedPath());

			DayBox entry = (DayBox) frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days
					.get(frame.mainFrame.activeFrame.cursorIndex);
			entry.setTag(file.getAbsolutePath());
			entry.setIcon(PlatformUtil.normalizeFileName(file.getName()));
			frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days.set(
					frame.mainFrame.activeFrame.cursorIndex, entry);

			File folder = new File(LicenseManager.resolvePath("temp"),
					frame.mainFrame.activeFrame.calendar.getDirectory() + File.separator + entry.getDay());
			folder.mkdirs();

			HolidayDao.copyFile(file,
					new File(folder, PlatformUtil.normalizeFileName(file.getName())));

			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].insertIcon(
					new ImageIcon(file.getAbsolutePath()));
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].setEditable(
					false);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
