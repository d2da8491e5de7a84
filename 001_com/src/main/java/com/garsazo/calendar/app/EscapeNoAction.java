package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles the escape key on a confirmation dialog by selecting the 'No' button.
 */

final class EscapeNoAction
						extends	AbstractAction	{
private ConfirmDialog dialog;


/**
 Constructs a new 'EscapeNoAction'.
 @param dialogRef An instance of the ConfirmDialog object that contains the logic for the confirmation dialog.
 */
EscapeNoAction(ConfirmDialog dialogRef)	{
	super();
	dialog = dialogRef;
}

/**
 Acts as an 'escape' on the option pane.
 @param event The action event triggered by a user after a key or a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.noButton);
}
}
