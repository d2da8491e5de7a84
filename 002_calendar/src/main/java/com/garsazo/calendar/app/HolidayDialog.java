package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.garsazo.calendar.config.Holiday;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/** Display a list of holidays.
 *
 */
public final class HolidayDialog extends javax.swing.JDialog {
    /**
     * The frame that created this dialog.
     */
    private javax.swing.JFrame parentFrame;
    /**
     * Translation resources.
     */
    Messages bundle;
    /**
     * Callback to close the dialog.
     */
    private java.awt.event.ActionListener closeListener;

    /**
     * Create a new instance of the dialog.
     * Create the `Close' listener. Install escape handler.
     *
     * @param parent the frame that creates the dialog
     * @param bundle translation resources
     */
    public HolidayDialog(final javax.swing.JFrame parent, final Messages bundle) {
        // The title is left empty here and set from the bundle in showHolidays; the true flag
        // makes the dialog modal.
        super(parent, "", true);
        closeListener = new HolidayCloseListener(this);
        javax.swing.JRootPane rootPane = getRootPane();
        // Escape pressed while focus is anywhere inside the dialog maps to the key "escape", which
        // must match the action map entry below that runs HolidayEscapeAction.
        rootPane.getInputMap(
                javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new HolidayEscapeAction(this));
        parentFrame = parent;
        this.bundle = bundle;
    }

    /**
     * Load the holidays and show them in the dialog.
     */
    public void showHolidays() {
        try {
            // The connection is opened before any component is built, because the holiday list is
            // read from it when the panel is created.
            Connection con = AppUtil.openCalendarDatabase();
            setIconImages(AppUtils.loadAppIcons());
            setTitle(bundle.getString("holidayFrame.holiday"));
            // HolidayPanel gets the loaded holidays plus both windows, and its top and center
            // parts fill the NORTH and CENTER regions of the content pane.
            HolidayPanel holidayPanel = new HolidayPanel(this, parentFrame, Holiday.loadHolidays(con));
            getContentPane().add(HolidayPanel.getTopPanel(holidayPanel), java.awt.BorderLayout.NORTH);
            getContentPane().add(HolidayPanel.getCenterPanel(holidayPanel), java.awt.BorderLayout.CENTER);
            Container contentPane = getContentPane();
            JPanel buttonPanel = new JPanel();
            // One row, two columns and 5 pixel gaps, though only the close button is added.
            JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
            JButton closeButton = new JButton(bundle.getString("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            closeButton.addActionListener(closeListener);
            buttonGrid.add(closeButton);
            buttonPanel.add(buttonGrid);
            contentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
            // pack sets the preferred size first, so the limits below start from it.
            pack();
            // Adds 20 pixels of width, then caps width at screen width minus 20 and height at
            // screen height minus 30; for example, a packed 1400x800 dialog on a 1366x768 screen
            // becomes 1346x738.
            int w = getWidth() + 20;
            int h = getHeight();
            if (w > java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                w = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }
            if (h > java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                h = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }
            // Only the size matters here, since the location is set afterwards.
            setBounds(0, 0, w, h);
            setResizable(true);
            setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
                        (parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
            setLocationRelativeTo(parentFrame);
            // Because the dialog is modal, this call blocks until it is closed, so the connection
            // stays open while the dialog is visible.
            setVisible(true);
            con.close();
        } catch (SQLException e) {
            // Errors are only printed, and the dialog is not shown if one happens before
            // setVisible.
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
