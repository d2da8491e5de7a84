package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles the escape key on a confirmation dialog by selecting the 'Cancel' button.
 */

final class YesNoCancelEscapeAction
						extends	AbstractAction	{
private YesNoCancelDialog dialog;


/**
 Constructs a new 'YesNoCancelEscapeAction'.
 @param dialogRef An instance of the YesNoCancelDialog object.
 */
YesNoCancelEscapeAction(YesNoCancelDialog dialogRef)	{
	super();
	dialog = dialogRef;
}

/**
 Acts as an 'escape' on the option pane.
 @param event The action event triggered by a user after a key or a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	dialog.optionPane.setValue(dialog.cancelButton);
}
}
