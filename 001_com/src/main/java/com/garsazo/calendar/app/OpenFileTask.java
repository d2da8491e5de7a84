/*
 * Lets the user pick a calendar file ending in .scl and shows it in an internal frame on the main
 * window's desktop. A native FileDialog is used on macOS and a JFileChooser on other platforms;
 * both remember the chosen folder in MainFrame.lastOpenFolder. The main frame keeps two parallel
 * lists, where frameIds[i] is the file shown by openFrames[i]. A file that is already open has its
 * frame activated, and a new file gets a frame that is created and appended to both lists. A wait
 * cursor is shown during the work and reset on cancel and on success.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * <p>OpenFileTask class lets the user choose a calendar file (*.scl) and
 * opens it in a calendar frame, or brings the frame to the front if the
 * file is already open.</p>
 */
final class OpenFileTask implements Runnable {
    private MenuActionListener frame;

    OpenFileTask(MenuActionListener l) {
        this.frame = l;
    }

    public final void run() {
        try {
            CalendarFrame cc;

            // On the JFileChooser path this wait cursor is reset before the modal dialog opens.
            frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            File chooser = null;

            if (PlatformUtil.isMacOs()) {
                FileDialog dlg = new FileDialog(frame.mainFrame,
                        frame.mainFrame.messages.getString("menu.open"), FileDialog.LOAD);
                dlg.setFilenameFilter(new SclFileFilter(this));

                dlg.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
                dlg.setVisible(true);

                // getFile is null when the user cancels, so the cursor is restored before
                // returning.
                if (dlg.getFile() == null) {
                    frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // The chosen folder is stored so that the next open dialog starts there.
                chooser = new File(dlg.getDirectory(), dlg.getFile());
                MainFrame.lastOpenFolder = chooser.getParent();
            } else {
                JFileChooser dlg = new JFileChooser();

                // The filter takes extensions without the dot; only "scl" is allowed here.
                ArrayList<Object> v = new ArrayList<>();
                v.add("scl");

                dlg.setFileFilter(new ExtensionFileFilter(v, "Calendar File (*.scl)"));

                dlg.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
                frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                dlg.setDialogTitle(frame.mainFrame.messages.getString("menu.open"));
                dlg.setApproveButtonText(frame.mainFrame.messages.getString("button.open"));

                int returnVal;

                // On approval, the parent folder is remembered and an absolute File is built for
                // the frameIds lookup below.
                if ((returnVal = dlg.showOpenDialog(frame.mainFrame)) == JFileChooser.APPROVE_OPTION) {
                    MainFrame.lastOpenFolder = dlg.getSelectedFile().getParent();
                    chooser = new File(dlg.getSelectedFile().getAbsolutePath());
                }

                // Cancel or error leaves chooser null, so the task returns before any frame work.
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
            }

            frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // contains uses File.equals, which compares path names, so a file is found only under
            // the same path string it was stored with.
            if (frame.mainFrame.frameIds.contains(chooser)) {
                // The loop keeps the last matching position; since contains was true, index ends
                // at 0 or above.
                int index = -1;

                for (int i = 0; i < frame.mainFrame.frameIds.size(); i++) {
                    File f = (File) frame.mainFrame.frameIds.get(i);

                    if (!chooser.equals(f)) {
                        continue;
                    }

                    index = i;
                }

                // The frame at the same position as the file is brought to front, activated and
                // deiconified, which relies on both lists staying aligned.
                cc = (CalendarFrame) frame.mainFrame.openFrames.get(index);
                cc.moveToFront();

                frame.mainFrame.desktopPane.getDesktopManager().activateFrame(cc);
                frame.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(cc);
            } else {
                // The new frame opens its calendar view and registers itself as its own
                // internal-frame and component listener.
                cc = new CalendarFrame(frame.mainFrame, frame.mainFrame.messages, chooser);
                cc.openCalendarView();
                cc.addInternalFrameListener(cc);
                cc.addComponentListener(cc);

                // Both lists are appended together so that positions stay paired; a removal must
                // drop both entries at the same index.
                frame.mainFrame.openFrames.add(cc);
                frame.mainFrame.frameIds.add(chooser);

                frame.mainFrame.desktopPane.add(cc);

                // The new frame is brought to front and activated only when readMaxDocWindows
                // returns true.
                if (OptionsDialog.readMaxDocWindows()) {
                    cc.moveToFront();

                    frame.mainFrame.desktopPane.getDesktopManager().activateFrame(cc);
                    frame.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(cc);
                }
            }

            frame.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (ArrayIndexOutOfBoundsException ex) {
            // An index failure while opening is treated as a theme conflict:
            // the crossed theme is switched on and the user is informed.
            try {
                // Saves the key "USE_CROSSED_THEME" with value "true" on a new connection; if
                // SQLException or DataException is thrown, the trace is printed and no dialog is
                // shown.
                Connection con = AppUtils.openConnection();
                LicenseManager nli = new LicenseManager();
                nli.setKeyName("USE_CROSSED_THEME");
                nli.setKeyValue("true");

                nli.save(con);
                con.close();

                // The dialog uses "themeFrame.error" as both of its title strings and
                // "themeFrame.conflict" as its message body.
                String[] msgs = {frame.mainFrame.messages.getString("themeFrame.conflict")};
                MessageDialog me = new MessageDialog(frame.mainFrame, frame.mainFrame.messages,
                        frame.mainFrame.messages.getString("themeFrame.error"),
                        frame.mainFrame.messages.getString("themeFrame.error"),
                        msgs, null, IconLoader.loadIcon("images/info32.png"));
                me.setVisible(true);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (DataException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
        }
    }
}
