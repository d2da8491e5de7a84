/*
 * Replaces the main frame's focusTracker window with a new ColorPickerFrame tied to the source
 * component, then builds and shows it.
 */
package com.garsazo.calendar.app;

import java.awt.Component;

final class ShowReplaceDialogModeless implements Runnable {

	private MenuActionListener owner;
	private final Component source;
	
	ShowReplaceDialogModeless(MenuActionListener owner, Component source) {
		this.owner = owner;
		this.source = source;
	}

	@Override
	public final void run() {
		// The old window is disposed before the field is overwritten, so focusTracker must not be
		// null here.
		owner.mainFrame.focusTracker.dispose();
		owner.mainFrame.focusTracker = new ColorPickerFrame(owner.mainFrame, source, false);
		owner.mainFrame.focusTracker.buildAndShow();
	}
}
