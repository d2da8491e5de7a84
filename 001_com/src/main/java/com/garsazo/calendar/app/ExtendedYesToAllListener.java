package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles an event after a user presses the 'Yes To All' button on an extended confirmation dialog
 * by a 'click'.
 */

final class ExtendedYesToAllListener
							implements	ActionListener	{
private ExtendedOptionDialog dialog;


/**
 Constructs a new 'ExtendedYesToAllListener'.
 @param dialogRef An instance of the ExtendedOptionDialog object.
 */
ExtendedYesToAllListener(ExtendedOptionDialog dialogRef)	{dialog = dialogRef;}

/**
 Sets the value of the current option based on the user selection.
 @param event The action event triggered by a user after a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.yesToAllButton);
}
}
