/*
 * Lets the user edit ten colors held in package-private fields, each seeded from a static AppState
 * field when the dialog is constructed. The constructor only binds Escape and creates the shared
 * Save and Cancel listeners. display() then builds ten rows, each a BorderedButton swatch whose
 * listener writes a chosen color back into its field, adds Save and Cancel, and shows the modal
 * dialog. SaveListener persists the fields and copies them into AppState, while CancelListener
 * disposes the dialog without saving. Because the dialog is modal, display() returns only after it
 * closes, so isSaved() is read after display().
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.BorderedButton;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class LookAndFeelDialog extends JDialog {

    /**
     * Kept for placing the dialog in display(), which runs after the constructor.
     */
    private JFrame owner;

    private Messages messages;

    /**
     * Package-private so that SaveListener can set it true and CancelListener can set it false; it
     * starts false and is what isSaved() returns.
     */
    boolean saved;

    /**
     * Created once in the constructor and attached to the Save button in display().
     */
    private ActionListener saveListener;

    /**
     * Created once in the constructor and attached to the Cancel button in display().
     */
    private ActionListener cancelListener;

    /**
     * Each color field below copies its AppState value once, at construction. SaveListener writes
     * each value back to the same AppState field it came from, for example headerColor back to
     * AppState.textColor, so saved values round-trip. Later AppState changes do not reach an
     * existing dialog.
     */
    Color headerColor = AppState.textColor;

    Color footerColor = AppState.selectionColor;

    Color headerBgColor = AppState.cellBackground;

    Color footerBgColor = AppState.cellHighlight;

    Color titleBarShadowColor = AppState.toolbarColor;

    Color titleBarTextColor = AppState.borderColor;

    Color borderColor = AppState.gridColor;

    Color textColor = AppState.linkColor;

    Color textHolidayColor = AppState.alertColor;

    Color textLastMonthColor = AppState.panelColor;

    public LookAndFeelDialog(final JFrame owner, Messages messages) {
        // The title stays empty until display() sets it from messages; true makes the dialog
        // modal.
        super(owner, "", true);

        JRootPane rootPane = getRootPane();
        // Escape is routed to EscapeCloseAction2 whenever focus is inside the dialog.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeCloseAction2(this));
        // Starts false, so isSaved() reports false until a listener changes the flag.
        saved = false;
        saveListener = new SaveListener(this);
        cancelListener = new CancelListener(this);
        this.owner = owner;
        this.messages = messages;
    }

    /**
     * Builds the whole content pane on each call, then blocks in setVisible until the modal dialog
     * is closed.
     */
    public final void display() {
        JPanel jPanel1 = new JPanel();
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.PAGE_AXIS));
        // The top of the dialog is a message panel built from the textMesg.lookFeel key, followed
        // by the color rows.
        jPanel1.add(AppUtil.createMessagePanel(this.messages, "textMesg.lookFeel"));
        this.setTitle(this.messages.getString("preferencesFrame.lookAndFeel"));
        {
            JPanel jPanel = new JPanel();
            jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
            {
                jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                {
                    //Header Color
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // The swatch shows the field's current value; the listener receives this
                    // button so it can repaint it after a new pick.
                    borderButton.setBackground(this.headerColor);
                    borderButton.setSize(50, 20);
                    // The margin gives the otherwise empty button a visible size inside the row.
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    // With the content area left unfilled but the button opaque, the background
                    // color is painted as a solid block.
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new HeaderColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.headerColor")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Header Background Color
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from headerBgColor, which came from AppState.cellBackground;
                    // HeaderBgColorListener receives the button as in the header row.
                    borderButton.setBackground(this.headerBgColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new HeaderBgColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.headerBgColor")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Footer Color
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from footerColor, which came from AppState.selectionColor.
                    borderButton.setBackground(this.footerColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new FooterColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.footerColor")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Footer Background Color
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from footerBgColor, which came from AppState.cellHighlight.
                    borderButton.setBackground(this.footerBgColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new FooterBgColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.footerBgColor")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Title Bar Shadow
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from titleBarShadowColor, which came from AppState.toolbarColor.
                    borderButton.setBackground(this.titleBarShadowColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new TitleBarShadowListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.titleBarShadow")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Title Bar Text
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from titleBarTextColor, which came from AppState.borderColor.
                    borderButton.setBackground(this.titleBarTextColor);
                    borderButton.setSize(50, 20);
                    // The setters run in a different order here than in the other rows, but all of
                    // them finish before layout, so the result is the same.
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.addActionListener(new TitleBarTextListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.titleBarText")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    // Border Color
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from the dialog's borderColor field, which came from
                    // AppState.gridColor, not from AppState.borderColor.
                    borderButton.setBackground(this.borderColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new BorderColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.border")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Text
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from the dialog's textColor field, which came from
                    // AppState.linkColor, not from AppState.textColor.
                    borderButton.setBackground(this.textColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new TextColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.text")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Text Holiday
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from textHolidayColor, which came from AppState.alertColor.
                    borderButton.setBackground(this.textHolidayColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new HolidayColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.textHoliday")));
                    jPanel.add(minuteIntervalPanel);
                }
                {
                    //Text last Month
                    JPanel minuteIntervalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                    BorderedButton borderButton = new BorderedButton();
                    // Seeded from textLastMonthColor, which came from AppState.panelColor.
                    borderButton.setBackground(this.textLastMonthColor);
                    borderButton.setSize(50, 20);
                    borderButton.setMargin(new Insets(8, 7, 7, 7));
                    borderButton.setContentAreaFilled(false);
                    borderButton.setOpaque(true);
                    borderButton.addActionListener(new LastMonthColorListener(this, borderButton));
                    minuteIntervalPanel.add(borderButton);
                    minuteIntervalPanel.add(new JLabel(this.messages.getString("preferencesFrame.textLastMonth")));
                    jPanel.add(minuteIntervalPanel);
                }
            }
            // All ten rows stack vertically under the message panel.
            jPanel1.add(jPanel);
        }
        // The editing area fills the center, and the buttons go to the south edge below it.
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        Container jPanel11 = getContentPane();
        {
            JPanel jPanel = new JPanel();
            // A 1x2 GridLayout gives Save and Cancel equal width with a 5px gap, and the outer
            // JPanel's default FlowLayout keeps them at that width instead of stretching them
            // across the south edge.
            JPanel jPanel2 = new JPanel(new GridLayout(1, 2, 5, 5));
            {
                JButton button = new JButton(this.messages.getString("button.save"));
                button.setIcon(IconLoader.loadIcon("images/ok16.png"));
                // Save runs SaveListener, which stores the fields and copies them into AppState.
                button.addActionListener(this.saveListener);
                jPanel2.add(button);
            }
            {
                JButton button = new JButton(this.messages.getString("button.cancel"));
                button.setIcon(IconLoader.loadIcon("images/cancel16.png"));
                // Cancel runs CancelListener, which disposes the dialog and sets saved to false.
                button.addActionListener(this.cancelListener);
                jPanel2.add(button);
            }

            jPanel.add(jPanel2);
            jPanel11.add(jPanel, BorderLayout.SOUTH);
        }
        // pack sizes the dialog to fit its rows before it is made non-resizable and positioned.
        pack();
        validate();
        setResizable(false);
        setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
                this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        // Centers the dialog over the owner frame, using the size fixed by pack.
        setLocationRelativeTo(owner);
        // On a modal dialog this call blocks until dispose, so code after display() sees the final
        // saved flag.
        setVisible(true);
    }

    /**
     * Meaningful after display() returns; it reports the flag from the constructor or from the
     * last listener that set it.
     */
    public final boolean isSaved() {
        return this.saved;
    }
}
