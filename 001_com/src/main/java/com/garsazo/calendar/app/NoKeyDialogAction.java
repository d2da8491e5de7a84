package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles an event after a user presses the 'N' key on the confirmation dialog.
 */

final class NoKeyDialogAction
						extends	AbstractAction	{
private ConfirmDialog dialog;


/**
 Constructs a new 'NoKeyDialogAction'.
 @param dialogRef An instance of the ConfirmDialog object that contains the logic for the confirmation dialog.
 */
NoKeyDialogAction(ConfirmDialog dialogRef)	{
	super();
	dialog = dialogRef;}

/**
 Sets the value of the current option pane selection based on the user selection.
 @param event The action event triggered by a user after a key or a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.noButton);
}
}
