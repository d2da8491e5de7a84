package com.garsazo.calendar.app;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.data.DayBox;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Task class for inserting a stock icon from the built-in icon library into the selected day cell.
 *
 * <p>An {@link IconPickerDialog} is shown to allow the user to choose from
 * available stock icons. The selected icon is copied to the temporary
 * directory and displayed in the cell scaled to 48x48 pixels.
 */
final class InsertStockIconTask implements Runnable {
    /** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new insert stock icon task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    InsertStockIconTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the insert stock icon operation.
	 *
	 * <p>Shows an icon picker dialog, clears any existing cell content,
	 * copies the selected icon to the temporary directory, and displays it
	 * in the cell scaled to 48x48 pixels.
	 */
    public final void run() {
		try {
			IconPickerDialog dlg = new IconPickerDialog(frame.mainFrame,
					frame.mainFrame.messages);
			dlg.buildAndShow();

			if (!dlg.isConfirmed()) {
				return;
			}

			frame.mainFrame.clearCell();

			File file = new File(LicenseManager.resolvePath("stockicon"),
					dlg.getSelectedIconName());

			DayBox entry = (DayBox) frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days
					.get(frame.mainFrame.activeFrame.cursorIndex);
			entry.setTag(file.getAbsolutePath());
			entry.setIcon(file.getName());
			frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days.set(
					frame.mainFrame.activeFrame.cursorIndex, entry);

			File folder = new File(LicenseManager.resolvePath("temp"),
					frame.mainFrame.activeFrame.calendar.getDirectory() + File.separator + entry.getDay());
			folder.mkdirs();

			HolidayDao.copyFile(file,
					new File(folder, file.getName()));

			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].insertIcon(
					new ImageIcon(new ImageIcon(file.getAbsolutePath()).getImage().getScaledInstance(48, 48, Image.SCALE_SMOOTH)));
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].setEditable(
					false);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
