/*
 * Modal dialog listing every holiday loaded from the database. The constructor only wires the
 * Escape key and the close-button listener. showHolidays opens a connection and loads all
 * holidays. It hands them to a HolidayPanel that supplies the top controls and the central list,
 * adds a close button, sizes and centers the dialog, then blocks while it is shown. The connection
 * is closed after the dialog is dismissed.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.Holiday;

/**
 * Dialog for viewing all holidays.
 *
 */
public final class HolidayListDialog extends JDialog {

    /**
     * The parent frame.
     */
    private JFrame parent;

    /**
     * The resource bundle.
     */
    Messages bundle;

    /**
     * Action listener for the close button.
     */
    private ActionListener closeListener;

    /**
     * Constructor.
     *
     * @param parentFrame
     *            the parent frame
     * @param rb
     *            the resource bundle
     */
    public HolidayListDialog(final JFrame parentFrame, final Messages rb) {
        // Modal with an empty title; showHolidays sets the title.
        super(parentFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape triggers the escape action from any focused component inside the dialog.
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap aMap = rootPane.getActionMap();

        aMap.put("escape", new HolidayListEscapeAction(this));

        // create listeners
        this.closeListener = new HolidayListCloseListener(this);
        // member variable assignment(s)
        this.parent = parentFrame;
        this.bundle = rb;
    }

    /**
     * Display the dialog
     */
    public final void showHolidays() {
        SQLException ex = null;
        DataException e = null;
        try {
            // open a connection to the database
            Connection dbCon = AppUtils.openConnection();
            this.setIconImages(PlatformUtil.getIconImages());
            this.setTitle(this.bundle.getString("holidayFrame.holiday"));
            // The panel receives this dialog, the parent frame and the full holiday list; its
            // controls go north and its list goes in the center.
            HolidayPanel hPanel = new HolidayPanel(this, this.parent, Holiday.loadAll(dbCon));
            // create the controls at the top
            this.getContentPane().add(hPanel.buildControls(), BorderLayout.NORTH);
            // add the holiday list
            this.getContentPane().add(hPanel.createListPanel(), BorderLayout.CENTER);
            // now build the buttons
            Container contentPane = this.getContentPane();
            HolidayListDialog dialog = this;
            JPanel mainPanel = new JPanel();
            JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
            JButton jButton = new JButton(dialog.bundle.getString("button.close"));
            jButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            jButton.addActionListener(dialog.closeListener);
            buttonPanel.add(jButton);
            mainPanel.add(buttonPanel);
            contentPane.add(mainPanel, BorderLayout.SOUTH);
            pack();
            // 20 pixels are added to the packed width, then each side is capped to the screen size
            // minus a margin. Example on a 1280x800 screen: packed 600x500 gives 620x500; packed
            // 1270 wide gives 1290, capped to 1260.
            int width = this.getWidth() + 20;
            int height = this.getHeight();
            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            // The origin set here is replaced by the positioning calls below.
            this.setBounds(0, 0, width, height);
            setResizable(true);
            // setLocationRelativeTo on the next line overrides this computed position by centering
            // the dialog over the parent.
            setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2, parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
            setLocationRelativeTo(this.parent);
            // setVisible blocks for a modal dialog, so the connection stays open while the list is
            // shown and is closed only after the dialog closes.
            setVisible(true);
            dbCon.close();
        } catch (SQLException e1) {
            // Errors are only printed; if one occurs before setVisible, the dialog is never shown.
            ex = e1;
            ex.printStackTrace();
        } catch (DataException e2) {
            e = e2;
            e.printStackTrace();
        }
    }
}
