/*
 * Opens a HolidayListDialog on the owner's main frame with its messages and shows it through
 * showHolidays.
 */
package com.garsazo.calendar.app;

final class OpenHolidayDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenHolidayDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HolidayListDialog dlgHolidays = new HolidayListDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgHolidays.showHolidays();
	}
}
