/*
 * Builds modal message dialogs with an optional icon, a bold message, one plain text area per
 * error string, and a row of buttons. The public constructors chain toward the fourteen-argument
 * one, passing null for absent buttons and zero for the strut. That constructor lays out a third
 * button, the OK button and a secondary button from left to right. A protected constructor for
 * dialogs owned by another JDialog repeats the layout with only OK and a single error line. Both
 * variants bind Escape and the O key to separate actions, and Enter runs the default action.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

public final class MessageDialog extends JDialog {

    private Messages resources;

    /**
     * Simplest form, with an OK button only, because the chained constructor drops the secondary
     * and third buttons when their parts are null.
     */
    public MessageDialog(JFrame frame, Messages langResource, String title, String message, String[] errors, ActionListener defaultAction, Icon icon) {
        this(frame, langResource, title, message, errors, defaultAction, icon, null, null, null);
    }

    /**
     * Adds an optional secondary button after OK, and passes nulls and a zero strut so that no
     * third button or gap is created.
     */
    public MessageDialog(JFrame frame, Messages langResource, String title, String message, String[] errors, ActionListener defaultAction, Icon icon, String secondaryButtonName, Icon secondaryButtonIcon, ActionListener secondaryAction) {
        this(frame, langResource, title, message, errors, defaultAction, icon, secondaryButtonName, secondaryButtonIcon, secondaryAction, null, null, null, 0);
    }

    /**
     * errors must be non-null but may be empty; the secondary and third buttons each appear only
     * when their name, icon and action are all non-null.
     */
    public MessageDialog(JFrame frame, Messages langResource, String title, String message, String[] errors, ActionListener defaultAction, Icon icon, String secondaryButtonName, Icon secondaryButtonIcon, ActionListener secondaryAction, String thirdButtonName, Icon thirdButtonIcon, ActionListener thirdAction, int strutLength) {

        super(frame, "", true);

        var rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new MessageDialogEscapeAction(this));
        // A plain O keystroke with no modifiers is mapped to a separate ok action, apart from the
        // Enter binding.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
        actionMap = rootPane.getActionMap();
        actionMap.put("ok", new MessageDialogOkKeyAction(this));
        this.resources = langResource;
        // A close request from the window frame neither hides nor disposes the dialog
        // automatically.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(title);
        var cp = new JPanel();
        // Without an icon the WEST region stays empty, and the centre text fills the dialog from
        // its left edge.
        if (icon != null) {
            var iconLabel = new JLabel(icon);
            iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            cp.add(iconLabel);
            getContentPane().add(cp, BorderLayout.WEST);
        }
        // A read-only JTextArea with the dialog's background keeps the line breaks in the message
        // while looking like a label.
        var messageBox = new JTextArea(message);
        messageBox.setBorder(new EmptyBorder(5, 10, 5, 10));
        // The base size of 12 goes through PlatformUtil.scaleSize, and the font family is
        // MainFrame's static fontFamily.
        messageBox.setFont(new Font(MainFrame.fontFamily, Font.BOLD, PlatformUtil.scaleSize(12)));
        messageBox.setEditable(false);
        messageBox.setBackground(getBackground());
        var cp2 = new JPanel();
        cp2.setLayout(new BoxLayout(cp2, BoxLayout.Y_AXIS));
        cp2.add(messageBox);
        // One text area per entry, stacked below the message; an errors array of length 2 yields
        // three stacked areas.
        for (int i = 0; i < errors.length; i++) {
            var errorBox = new JTextArea(errors[i]);
            errorBox.setBorder(new EmptyBorder(5, 10, 5, 10));
            errorBox.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleSize(12)));
            errorBox.setEditable(false);
            errorBox.setBackground(getBackground());
            cp2.add(errorBox);
        }
        getContentPane().add(cp2, BorderLayout.CENTER);
        var cp3 = new JPanel();
        // The third button is added first, so with all parts given the row reads third button,
        // optional gap, OK, secondary button.
        if (thirdButtonName != null && thirdButtonIcon != null && thirdAction != null) {
            var restoreButton = new JButton(thirdButtonName);
            restoreButton.setIcon(thirdButtonIcon);
            restoreButton.addActionListener(thirdAction);
            cp3.add(restoreButton);
            // A positive strutLength inserts that many pixels of space between the third button
            // and OK; zero or a negative value adds none.
            if (strutLength > 0) {
                cp3.add(Box.createHorizontalStrut(strutLength));
            }
        }
        var defaultButton = new JButton(this.resources.getString("button.ok"));
        defaultButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        // A null defaultAction is replaced with MessageDialogOkAction, so the OK button and Enter
        // always have a listener.
        if (defaultAction == null) {
            defaultAction = new MessageDialogOkAction(this);
        }
        defaultButton.addActionListener(defaultAction);
        cp3.add(defaultButton);
        if (secondaryButtonName != null && secondaryButtonIcon != null && secondaryAction != null) {
            var restartButton = new JButton(secondaryButtonName);
            restartButton.setIcon(secondaryButtonIcon);
            restartButton.addActionListener(secondaryAction);
            cp3.add(restartButton);
        }
        // Making OK the default button and also binding Enter at window level sends Enter to
        // defaultAction wherever focus lies in the dialog.
        getRootPane().setDefaultButton(defaultButton);
        getRootPane().registerKeyboardAction(defaultAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(cp3, BorderLayout.SOUTH);
        addWindowListener(new FocusOnOpenListener(this, defaultButton));
        // The size is fixed after pack, and centring on the frame uses that packed size, so these
        // three calls must keep this order.
        pack();
        setResizable(false);
        setLocationRelativeTo(frame);
    }

    /**
     * Variant owned by another JDialog, with its own escape, ok-key, OK and focus helpers; errors
     * must hold at least one entry.
     */
    protected MessageDialog(JDialog owner, Messages langResource, String title, String message, String[] errors, ActionListener defaultAction, Icon icon) {

        super(owner, "", true);

        var rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new OwnedMessageDialogEscapeAction(this));
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
        actionMap = rootPane.getActionMap();
        actionMap.put("ok", new OwnedMessageDialogOkKeyAction(this));
        this.resources = langResource;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(title);
        var cp = new JPanel();
        if (icon != null) {
            var iconLabel = new JLabel(icon);
            iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            cp.add(iconLabel);
            getContentPane().add(cp, BorderLayout.WEST);
        }
        var messageBox = new JTextArea(message);
        messageBox.setBorder(new EmptyBorder(5, 10, 5, 10));
        messageBox.setFont(new Font(MainFrame.fontFamily, Font.BOLD, PlatformUtil.scaleSize(12)));
        messageBox.setEditable(false);
        messageBox.setBackground(getBackground());
        var cp2 = new JPanel();
        cp2.setLayout(new BoxLayout(cp2, BoxLayout.Y_AXIS));
        cp2.add(messageBox);
        // The loop runs exactly once and shows only errors[0]; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i <= 0; i++) {
            var errorBox = new JTextArea(errors[i]);
            errorBox.setBorder(new EmptyBorder(5, 10, 5, 10));
            errorBox.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleSize(12)));
            errorBox.setEditable(false);
            errorBox.setBackground(getBackground());
            cp2.add(errorBox);
        }
        getContentPane().add(cp2, BorderLayout.CENTER);
        var defaultButton = new JButton(this.resources.getString("button.ok"));
        defaultButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        // Falls back to OwnedMessageDialogOkAction when no default action is supplied.
        if (defaultAction == null) {
            defaultAction = new OwnedMessageDialogOkAction(this);
        }
        defaultButton.addActionListener(defaultAction);
        var cp3 = new JPanel();
        cp3.add(defaultButton);
        getRootPane().setDefaultButton(defaultButton);
        getRootPane().registerKeyboardAction(defaultAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(cp3, BorderLayout.SOUTH);
        addWindowListener(new FocusOnOpenListener2(this, defaultButton));
        pack();
        setResizable(false);
        // Centres the dialog on its owning dialog rather than on a frame.
        setLocationRelativeTo(owner);
    }
}
