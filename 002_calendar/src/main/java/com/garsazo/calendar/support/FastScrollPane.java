package com.garsazo.calendar.support;

import java.awt.Component;

import javax.swing.JScrollPane;

import com.garsazo.calendar.app.MainFrame;

/**
 * This is a scroll pane that increases the speed of the scroll bar.
 */
public final class FastScrollPane extends JScrollPane {

	public FastScrollPane() {

		getVerticalScrollBar().setUnitIncrement(MainFrame.unitIncrement);
	}

	public FastScrollPane(Component component) {

		super(component);

		getVerticalScrollBar().setUnitIncrement(MainFrame.unitIncrement);
	}
}
