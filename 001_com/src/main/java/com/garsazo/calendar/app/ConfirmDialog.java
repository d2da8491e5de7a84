package com.garsazo.calendar.app;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.IconLoader;

/**
 * This class encapsulates a 'yes/no' option dialog. Use the method <code>showDialog</code> to get
 * the user's input.
 *
 * @see javax.swing.JOptionPane
 */

public final class ConfirmDialog {
private JFrame frame;
private String message;
private String title;
/**
 * Package-visible so the listener and action classes can set the selected value. showDialog
 * matches that value against these buttons by identity.
 */
JOptionPane optionPane;
JButton yesButton;
JButton noButton;
// returned when the window is closed: the choice that Escape makes
private int closedValue = 0;

/**
 Constructs a new 'ConfirmDialog'.
 @param parentFrame The parent frame for this dialog.
 @param dialogMessage The message to display on the dialog.
 @param dialogTitle The title to display on the dialog.
 @param yesButtonName The name passed as a String literal and displayed on the 'Yes' button.
 @param noButtonName The name passed as a String literal and displayed on the 'No' button.
 @param yesButtonIcon Icon for the 'Yes' button.
 @param noButtonIcon Icon for the 'No' button.
 @param dialogIcon The icon to use on the dialog.
 */
public ConfirmDialog(JFrame parentFrame, String dialogMessage, String dialogTitle,
		String yesButtonName, String noButtonName, ImageIcon yesButtonIcon,
		ImageIcon noButtonIcon, ImageIcon dialogIcon)	{
	frame = parentFrame;
	title = dialogTitle;
	message = dialogMessage;
	yesButton = new JButton(yesButtonName);
	yesButton.setMnemonic(KeyEvent.VK_Y);
	yesButton.setIcon(yesButtonIcon);
	// The listeners read the button fields when they fire, so the value they set is the same
	// instance that showDialog compares.
	yesButton.addActionListener(new YesClickListener(this));
	noButton = new JButton(noButtonName);
	noButton.setMnemonic(KeyEvent.VK_N);
	noButton.setIcon(noButtonIcon);
	noButton.addActionListener(new NoClickListener(this));
	JButton[] options = new JButton[2];
	options[0] = yesButton;
	options[1] = noButton;
	// The order of the options array fixes the order of the buttons on the pane.
	optionPane = new JOptionPane(message, JOptionPane.YES_NO_OPTION,
			JOptionPane.DEFAULT_OPTION, dialogIcon, options, null);
	// Create an input map for key bindings
	InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	// Map the escape key to close the dialog
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	// Add the escape action
	ActionMap actionMap = optionPane.getActionMap();
	// Escape selects 'Yes', so it returns 0, the same as closing the window with this
	// constructor's closedValue of 0.
	actionMap.put("escape", new EscapeYesAction(this));
	// Map the 'Y' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
	// Add the 'yes' key action
	actionMap = optionPane.getActionMap();
	// Plain Y and N keys work alongside the Alt mnemonics, but only while focus is inside the
	// option pane.
	actionMap.put("yes", new YesKeyAction2(this));
	// Map the 'N' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
	// Add the 'no' key action
	actionMap = optionPane.getActionMap();
	actionMap.put("no", new NoKeyAction2(this));
}

/**
 Constructs a new 'ConfirmDialog' with localized messages.
 @param parentFrame The parent frame for this dialog.
 @param messages Resource bundle with the localized messages.
 @param dialogMessage The message to display on the dialog.
 @param dialogTitle The title to display on the dialog.
 */
public ConfirmDialog(JFrame parentFrame, Messages messages, String dialogMessage, String dialogTitle)	{
	frame = parentFrame;
	// Closing the window with this constructor returns 1, 'No'.
	closedValue = 1;
	title = dialogTitle;
	message = dialogMessage;
	yesButton = new JButton("Yes");
	if (messages != null)	{
		yesButton = new JButton(messages.getString("button.yes"));
	}
	// The icon and listener are added after the optional replacement, so they land on the button
	// that is shown. A null bundle keeps the English label.
	yesButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
	yesButton.addActionListener(new LocalizedYesClickListener(this));
	noButton = new JButton("No");
	if (messages != null)	{
		noButton = new JButton(messages.getString("button.no"));
	}
	noButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	noButton.addActionListener(new LocalizedNoClickListener(this));
	JButton[] options = new JButton[2];
	options[0] = yesButton;
	options[1] = noButton;
	optionPane = new JOptionPane(message,
		JOptionPane.YES_NO_OPTION,
		JOptionPane.DEFAULT_OPTION,
		IconLoader.loadIcon("images/help32.png"),
		options, null);
	// Create an input map for key bindings
	InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	// Map the escape key to close the dialog
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	// Add the escape action
	ActionMap actionMap = optionPane.getActionMap();
	actionMap.put("escape", new EscapeNoAction(this));
	// Map the 'Y' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
	// Add the 'yes' key action
	actionMap = optionPane.getActionMap();
	// No mnemonics are set here, so only the plain Y and N keys select from the keyboard.
	actionMap.put("yes", new YesKeyDialogAction(this));
	// Map the 'N' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
	// Add the 'no' key action
	actionMap = optionPane.getActionMap();
	actionMap.put("no", new NoKeyDialogAction(this));
}

/**
 Generates a new dialog that displays a confirmation and returns the value selected by the user.
 The values are:
 <pre>
 return 0 -> 'Yes'
 return 1 -> 'No'
 </pre>
 @return The value selected by the user.
 */
public final int showDialog() {
	// Kept when the value matches neither button, such as after the window is closed.
	int returnValue = closedValue;
	JDialog dialog = optionPane.createDialog(frame, title);
	// The dialog from createDialog is modal, so this blocks until the value is set or the window
	// closes.
	dialog.setVisible(true);
	if (optionPane.getValue() == yesButton) {
		returnValue = 0;
	} else if (optionPane.getValue() == noButton) {
		returnValue = 1;
	}
	return returnValue;
}
}
