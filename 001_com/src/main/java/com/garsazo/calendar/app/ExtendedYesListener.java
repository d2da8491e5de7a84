package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles an event after a user presses the 'Yes' button on an extended confirmation dialog by a
 * 'click'.
 */

final class ExtendedYesListener
							implements	ActionListener	{
private ExtendedOptionDialog dialog;


/**
 Constructs a new 'ExtendedYesListener'.
 @param dialogRef An instance of the ExtendedOptionDialog object.
 */
ExtendedYesListener(ExtendedOptionDialog dialogRef)	{dialog = dialogRef;}

/**
 Sets the value of the current option based on the user selection.
 @param event The action event triggered by a user after a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.yesButton);
}
}
