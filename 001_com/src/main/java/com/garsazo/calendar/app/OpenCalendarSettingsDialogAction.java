/*
 * Opens the calendar settings dialog by creating a CalendarSettingsDialog on the owner's main
 * frame and messages, then calling buildUi.
 */
package com.garsazo.calendar.app;

final class OpenCalendarSettingsDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenCalendarSettingsDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		CalendarSettingsDialog dlgSettings = new CalendarSettingsDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgSettings.buildUi();
	}
}
