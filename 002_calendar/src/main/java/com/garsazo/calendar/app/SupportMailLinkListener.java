/*
 * Mouse listener for the support mail link. A click opens a mail compose request through the
 * browser helper, and the cursor turns to a hand while it is over the component.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class SupportMailLinkListener implements MouseListener {
	private ContactUsDialog owner;
	SupportMailLinkListener(ContactUsDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void mouseClicked(MouseEvent event) {
		AppUtil.openInBrowser("mailto:support@company.example");
	}
	/**
	 * Press and release need no handling; the click alone triggers the mail request.
	 */
	@Override
	public final void mousePressed(MouseEvent event) {

	}
	@Override
	public final void mouseReleased(MouseEvent event) {

	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	@Override
	public final void mouseExited(MouseEvent event) {
		event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
