/*
 * Runnable that, when run, asks the owner's main frame to close its active calendar frame.
 */
package com.garsazo.calendar.app;

final class CloseDocumentTask implements Runnable {

	private MenuActionListener owner;
	
	CloseDocumentTask(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mainFrame.closeFrame(owner.mainFrame.activeFrame);
	}
}
