/*
 * Modal settings dialog that lets the user choose whether the calendar week starts on Sunday or
 * Monday. The constructor creates the save and cancel listeners and reads the current choice from
 * AppState.modified into startFromSunday. buildAndShow() must be called next: it builds the
 * panels, preselects the matching radio button and blocks until the dialog closes.
 * SaveSettingsListener reads startFromSunday, persists it, sets saved and disposes the dialog, so
 * isSaved() is meaningful only after buildAndShow() returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class CalendarSettingsDialog extends JDialog {

    /** The parent frame of this dialog. */
    private JFrame parentFrame;

    /** The {@link Messages}. */
    private Messages messages;

    /** Whether the save settings operation is successful. */
    boolean saved;

    /** The save settings listener. */
    private ActionListener saveListener;

    /** The cancel settings listener. */
    private ActionListener cancelListener;

    /** Whether the calendar week starts from Sunday. */
    boolean startFromSunday = true;

    /**
     * Constructor.
     *
     * @param parentFrame the parent frame.
     * @param messages the Messages instance.
     */
    public CalendarSettingsDialog(JFrame parentFrame, Messages messages) {
        // The title is left empty here and set from the messages bundle in buildAndShow(); the
        // true argument makes the dialog modal.
        super(parentFrame, "", true);
        // Map the escape key and let it close the dialog.
        JRootPane rootPane = getRootPane();
        // This input map fires while any component inside the dialog has focus, so Escape works
        // whichever control is focused.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeCloseAction(this));
        // Starts false so that isSaved() reports false unless a save listener later sets it.
        saved = false;
        saveListener = new SaveSettingsListener(this);
        cancelListener = new CancelSettingsListener(this);
        this.parentFrame = parentFrame;
        this.messages = messages;
        // Replaces the field's default of true with the last saved choice, so reopening the dialog
        // shows what was stored before.
        startFromSunday = AppState.modified;
    }

    /** Builds and shows this dialog. */
    public final void buildAndShow() {

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

        mainPanel.add(AppUtil.createMessagePanel(messages, "textMesg.calendarSettings"));

        JPanel backgroundPanel = new JPanel();
        backgroundPanel.setLayout(new BoxLayout(backgroundPanel, BoxLayout.PAGE_AXIS));

        JPanel settingsPanel = new JPanel(new ColumnLayout());
        settingsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        settingsPanel.add(new JLabel(messages.get("calendarSettingsFrame.weekStartFrom") + " : "));

        JPanel weekDayOptionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JRadioButton sundayRadioButton = new JRadioButton(messages.get("calendarSettingsFrame.sunday"));
        sundayRadioButton.addActionListener(new SundayStartListener(this));

        JRadioButton mondayRadioButton = new JRadioButton(messages.get("calendarSettingsFrame.monday"));
        mondayRadioButton.addActionListener(new MondayStartListener(this));

        // The group keeps exactly one of the two choices selected at a time.
        ButtonGroup bg = new ButtonGroup();
        bg.add(sundayRadioButton);
        bg.add(mondayRadioButton);
        // Preselects the button matching the value loaded in the constructor, so the dialog opens
        // showing the current setting.
        if (startFromSunday) {
            sundayRadioButton.setSelected(true);
        }
        else {
            mondayRadioButton.setSelected(true);
        }

        weekDayOptionPanel.add(sundayRadioButton);
        weekDayOptionPanel.add(mondayRadioButton);

        settingsPanel.add(weekDayOptionPanel);

        backgroundPanel.add(settingsPanel);

        mainPanel.add(backgroundPanel);

        setTitle(messages.get("calendarSettingsFrame.calendarSettings"));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        JPanel buttonBarPanel = new JPanel();
        JPanel okCancelPanel = new JPanel(new GridLayout(1, 2, 5, 5));

        JButton okBtn = new JButton(messages.get("button.save"));
        okBtn.setIcon(IconLoader.load("images/ok16.png"));
        okBtn.addActionListener(saveListener);
        okCancelPanel.add(okBtn);

        JButton cancelBtn = new JButton(messages.get("button.cancel"));
        cancelBtn.setIcon(IconLoader.load("images/cancel16.png"));
        cancelBtn.addActionListener(cancelListener);
        okCancelPanel.add(cancelBtn);

        buttonBarPanel.add(okCancelPanel);

        contentPane.add(buttonBarPanel, BorderLayout.SOUTH);

        setResizable(false);
        // Packing first gives the dialog its final size before it is positioned.
        pack();
        // Offsets from screen centre by half the parent frame's size, not the dialog's; with a
        // 1920-pixel-wide screen and an 800-pixel-wide parent, x is 960 - 400 = 560.
        setLocation(parentFrame.getToolkit().getScreenSize().width/2 - parentFrame.getWidth()/2,
                    parentFrame.getToolkit().getScreenSize().height/2 - parentFrame.getHeight()/2);
        // As the last positioning call, this centres the dialog over the parent frame and decides
        // where it finally appears.
        setLocationRelativeTo(parentFrame);
        // Because the dialog is modal, this call blocks until the dialog is disposed, so code
        // after buildAndShow() runs only once the user has closed it.
        setVisible(true);
    }

    /**
     * Returns <code>true</code> if the save settings operation is successful,
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the save settings operation is successful,
     * <code>false</code> otherwise.
     */
    public final boolean isSaved() {
        // Set to true by SaveSettingsListener, which runs while the modal dialog is open.
        return saved;
    }

}
