package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Listens for application exit events.
*
* 
*/
final class CloseListener3 extends WindowAdapter
{

	/**
	* Contains a reference to MainFrame.
	*/
	private MainFrame frame;

	/**
	* Constructor for CloseListener3.
	*
	* @param f reference to MainFrame to use for application exit from window close event.
	*/
	CloseListener3(MainFrame f)
	{
		super();
		frame = f;
	}	

	/**
	* Exits the application for window closing event.
	*
	* @param evt WindowEvent object.
	*/
	public final void windowClosing(WindowEvent evt)
	{
		frame.tryQuit();
	}
}
