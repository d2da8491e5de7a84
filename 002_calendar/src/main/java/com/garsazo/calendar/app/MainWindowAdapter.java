package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Listens for application exit events.
*
* 
*/
final class MainWindowAdapter extends WindowAdapter
{

	/**
	* Contains a reference to MainFrame.
	*/
	private MainFrame frame;

	/**
	* Constructor for MainWindowAdapter.
	*
	* @param f reference to MainFrame to use for application exit from window close event.
	*/
	MainWindowAdapter(MainFrame f)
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
		frame.confirmExit();
	}
}
