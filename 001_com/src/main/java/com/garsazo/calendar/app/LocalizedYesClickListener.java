package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles an event after a user presses the 'Yes' button on a confirmation dialog by a 'click'.
 */

final class LocalizedYesClickListener
							implements	ActionListener	{
private ConfirmDialog dialog;


/**
 Constructs a new 'LocalizedYesClickListener'.
 @param dialogRef An instance of the ConfirmDialog object.
 */
LocalizedYesClickListener(ConfirmDialog dialogRef)	{dialog = dialogRef;}

/**
 Sets the value of the current option based on the user selection.
 @param event The action event triggered by a user after a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.yesButton);
}
}
