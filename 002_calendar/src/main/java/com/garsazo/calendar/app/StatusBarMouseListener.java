/*
 * Makes a component behave like a link: a click calls LicenseChecker.openOrderPage with three
 * fixed string arguments, and hovering switches the cursor to a hand, then back to the default on
 * exit. Presses and releases do nothing, so only a full click triggers the call.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//=================================================================================================================
//
//
final class StatusBarMouseListener implements MouseListener
{
	private MainFrame frame;

	//-------------------------------------------------------------------------------------------------------------
	// Constructor
	//
	StatusBarMouseListener(MainFrame frame)
	{
		this.frame = frame;
	}

	//-------------------------------------------------------------------------------------------------------------
	// Handle mouse click events
	//
	public final void mouseClicked(MouseEvent e)
	{
		// Order
		LicenseChecker.openOrderPage("software", "statusbar", "inhouse");
	}

	//-------------------------------------------------------------------------------------------------------------
	// Empty handler method
	//
	public final void mousePressed(MouseEvent e)
	{
	}

	//-------------------------------------------------------------------------------------------------------------
	// Empty handler method
	//
	public final void mouseReleased(MouseEvent e)
	{
	}

	//-------------------------------------------------------------------------------------------------------------
	// Handle mouse enter events
	//
	public final void mouseEntered(MouseEvent e)
	{
		// Sets the cursor on the component the event came from, so this listener works on whatever
		// component it is attached to, and the hand stays until mouseExited resets it.
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	//-------------------------------------------------------------------------------------------------------------
	// Handle mouse exit events
	//
	public final void mouseExited(MouseEvent e)
	{
		// Restores the default cursor rather than a saved one, so any custom cursor the component
		// had before the mouse entered is not brought back.
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
