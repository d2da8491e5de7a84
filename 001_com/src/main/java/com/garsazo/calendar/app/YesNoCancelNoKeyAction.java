package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles an event after a user presses the 'N' key on the confirmation dialog.
 */

final class YesNoCancelNoKeyAction
						extends	AbstractAction	{
private YesNoCancelDialog dialog;


/**
 Constructs a new 'YesNoCancelNoKeyAction'.
 @param dialogRef An instance of the YesNoCancelDialog object.
 */
YesNoCancelNoKeyAction(YesNoCancelDialog dialogRef)	{
	super();
	dialog = dialogRef;
}

/**
 Sets the value of the current option pane selection based on the user selection.
 @param event The action event triggered by a user after a key or a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.noButton);
}
}
