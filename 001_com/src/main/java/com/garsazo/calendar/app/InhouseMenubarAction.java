package com.garsazo.calendar.app;

final class InhouseMenubarAction implements Runnable {

	InhouseMenubarAction(MenuActionListener menuActionListener) {
	}

	@Override
	public final void run() {
		PurchaseLinks.openOrderPage("software", "menubar", "inhouse");
	}
}
