package com.garsazo.calendar.app;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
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
 * This class encapsulates a 'yes/no/cancel' option dialog. Use the method <code>showDialog</code>
 * to get the user's input.
 *
 * @see javax.swing.JOptionPane
 */

public final class YesNoCancelDialog {
private JFrame frame;
private String message;
private String title;
/**
 * Package-visible so the listener and action classes can set the selected value. showDialog
 * matches it against these buttons by identity.
 */
JOptionPane optionPane;
JButton yesButton;
JButton noButton;
JButton cancelButton;

/**
 Constructs a new 'YesNoCancelDialog' with localized messages.
 @param parentFrame The parent frame for this dialog.
 @param messages Resource bundle with the localized messages.
 @param dialogMessage The message to display on the dialog.
 @param dialogTitle The title to display on the dialog.
 */
public YesNoCancelDialog(JFrame parentFrame, Messages messages, String dialogMessage,
		String dialogTitle)	{
	frame = parentFrame;
	title = dialogTitle;
	message = dialogMessage;
	yesButton = new JButton("Yes");
	if (messages != null)	{
		yesButton = new JButton(messages.getString("button.yes"));
	}
	// The icon and listener are added after the optional replacement, so they land on the button
	// that is shown. A null bundle keeps the English label.
	yesButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
	yesButton.addActionListener(new YesNoCancelYesListener(this));
	noButton = new JButton("No");
	if (messages != null)	{
		noButton = new JButton(messages.getString("button.no"));
	}
	noButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	noButton.addActionListener(new YesNoCancelNoListener(this));
	cancelButton = new JButton("Cancel");
	if (messages != null)	{
		cancelButton = new JButton(messages.getString("button.cancel"));
	}
	cancelButton.setIcon(IconLoader.loadIcon("images/cancel216.png"));
	cancelButton.addActionListener(new YesNoCancelCancelListener(this));
	// Indices match the codes showDialog returns: 0 for Yes, 1 for No and 2 for Cancel.
	JButton[] options = new JButton[3];
	options[0] = yesButton;
	options[1] = noButton;
	options[2] = cancelButton;
	optionPane = new JOptionPane(message,
		JOptionPane.YES_NO_CANCEL_OPTION,
		JOptionPane.DEFAULT_OPTION,
		IconLoader.loadIcon("images/help32.png"),
		options, null);
	// Create an input map for key bindings
	InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	// Map the escape key to close the dialog
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	// Add the escape action
	ActionMap actionMap = optionPane.getActionMap();
	actionMap.put("escape", new YesNoCancelEscapeAction(this));
	// Map the 'Y' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
	// Add the 'yes' key action
	actionMap = optionPane.getActionMap();
	// Plain Y and N keys act only while focus is inside the pane. No mnemonics are set.
	actionMap.put("yes", new YesNoCancelYesKeyAction(this));
	// Map the 'N' key
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
	// Add the 'no' key action
	actionMap = optionPane.getActionMap();
	actionMap.put("no", new YesNoCancelNoKeyAction(this));
}

/**
 Generates a new dialog that displays a confirmation and returns the value selected by the user.
 The values are:
 <pre>
 return 0 -> 'Yes'
 return 1 -> 'No'
 return 2 -> 'Cancel'
 </pre>
 @return The value selected by the user.
 */
public final int showDialog() {
	// Kept when the value matches no button, so closing the window counts as 'Cancel'.
	int returnValue = 2;
	JDialog dialog = optionPane.createDialog(frame, title);
	// Blocks until the value is set or the window closes, because the dialog from createDialog is
	// modal.
	dialog.setVisible(true);
	if (optionPane.getValue() == yesButton) {
		returnValue = 0;
	} else if (optionPane.getValue() == noButton) {
		returnValue = 1;
	} else if (optionPane.getValue() == cancelButton) {
		returnValue = 2;
	}
	return returnValue;
}
}
