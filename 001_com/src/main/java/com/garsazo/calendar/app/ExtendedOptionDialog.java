package com.garsazo.calendar.app;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.IconLoader;

/**
 * This class encapsulates an extended option dialog that allows the user to
 * select 'Yes', 'Yes To All', 'Append', 'Append All', 'No', 'No To All' or 'Cancel'.
 * Use the method <code>showDialog</code> to get the user's input.
 */

public final class ExtendedOptionDialog
								extends JDialog {
private JDialog owner;
private String message;
private String title;
/**
 * Package-visible so the listener classes can set the selected value. showDialog matches it
 * against these buttons by identity.
 */
JOptionPane optionPane;
JButton yesButton;
JButton noButton;
JButton yesToAllButton;
JButton noToAllButton;
JButton cancelButton;
JButton appendButton;
JButton appendAllButton;

/**
 Constructs a new 'ExtendedOptionDialog' with localized messages.
 @param parentDialog The parent dialog for this dialog.
 @param messages Resource bundle with the localized messages.
 @param dialogMessage The message to display on the dialog.
 @param dialogTitle The title to display on the dialog.
 */
public ExtendedOptionDialog(JDialog parentDialog, Messages messages,
		String dialogMessage, String dialogTitle)	{
	super(parentDialog, "", true);
	owner = parentDialog;
	title = dialogTitle;
	message = dialogMessage;
	yesButton = new JButton("Yes");
	if (messages != null)	{
		yesButton = new JButton(messages.getString("button.yes"));
	}
	// Each listener is added after the optional replacement, so it lands on the button that is
	// shown. A null bundle leaves the English labels.
	yesButton.addActionListener(new ExtendedYesListener(this));
	yesToAllButton = new JButton("Yes to All");
	if (messages != null)	{
		yesToAllButton = new JButton(messages.getString("button.yesAll"));
	}
	yesToAllButton.addActionListener(new ExtendedYesToAllListener(this));
	noButton = new JButton("No");
	if (messages != null)	{
		noButton = new JButton(messages.getString("button.no"));
	}
	noButton.addActionListener(new ExtendedNoListener(this));
	noToAllButton = new JButton("No to All");
	if (messages != null)	{
		noToAllButton = new JButton(messages.getString("button.noAll"));
	}
	noToAllButton.addActionListener(new ExtendedNoToAllListener(this));
	cancelButton = new JButton("Cancel");
	if (messages != null)	{
		cancelButton = new JButton(messages.getString("button.cancel"));
	}
	cancelButton.addActionListener(new SetFirstValueListener(this));
	appendButton = new JButton("Append");
	if (messages != null)	{
		appendButton = new JButton(messages.getString("button.append"));
	}
	appendButton.addActionListener(new SetSecondValueListener(this));
	appendAllButton = new JButton("Append All");
	if (messages != null)	{
		appendAllButton = new JButton(messages.getString("button.appendAll"));
	}
	appendAllButton.addActionListener(new SetThirdValueListener(this));
	// Each index here equals the code showDialog returns for that button, 0 to 6. Keep the two in
	// step when reordering.
	JButton[] options = new JButton[7];
	options[0] = yesButton;
	options[1] = yesToAllButton;
	options[2] = appendButton;
	options[3] = appendAllButton;
	options[4] = noButton;
	options[5] = noToAllButton;
	options[6] = cancelButton;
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
	// Only Escape is bound. This dialog has no Y or N key shortcuts and no button icons.
	actionMap.put("escape", new SetFirstValueAction(this));
}

/**
 Generates a new dialog that displays a confirmation and returns the value selected by the user.
 The values are:
 <pre>
 return 0 -> 'Yes'
 return 1 -> 'Yes To All'
 return 2 -> 'Append'
 return 3 -> 'Append All'
 return 4 -> 'No'
 return 5 -> 'No To All'
 return 6 -> 'Cancel'
 </pre>
 @return The value selected by the user.
 */
public final int showDialog() {
	// A closed window leaves a value that matches no button, so it counts as 'Cancel', 6.
	int returnValue = 6;
	JDialog dialog = optionPane.createDialog(owner, title);
	// Blocks until a listener sets the value or the window closes, because the dialog from
	// createDialog is modal.
	dialog.setVisible(true);
	if (optionPane.getValue() == yesButton) {
		returnValue = 0;
	} else if (optionPane.getValue() == yesToAllButton) {
		returnValue = 1;
	} else if (optionPane.getValue() == appendButton) {
		returnValue = 2;
	} else if (optionPane.getValue() == appendAllButton) {
		returnValue = 3;
	} else if (optionPane.getValue() == noButton) {
		returnValue = 4;
	} else if (optionPane.getValue() == noToAllButton) {
		returnValue = 5;
	} else if (optionPane.getValue() == cancelButton) {
		returnValue = 6;
	}
	return returnValue;
}
}
