package com.garsazo.calendar.common;

import java.awt.Component;

import javax.swing.JScrollPane;

import com.garsazo.calendar.app.MainFrame;

/**
 * This is a scroll pane that increases the speed of the scroll bar.
 */
public final class CellWrapper extends JScrollPane {

	public CellWrapper() {

		getVerticalScrollBar().setUnitIncrement(MainFrame.defaultSize);
	}

	public CellWrapper(Component component) {

		super(component);

		getVerticalScrollBar().setUnitIncrement(MainFrame.defaultSize);
	}
}
