/*
 * Opens the order page when the logo on the trial notice is clicked, using the same arguments as
 * the Order button.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LogoClickListener extends MouseAdapter {
	private UnregisteredDialog dialog;

	LogoClickListener(final UnregisteredDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		LicenseManager.openOrderPage("software", "end-dialog", "inhouse");
	}
}
