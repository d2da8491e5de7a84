/*
 * Updates MainFrame.windowState when the frame enters or leaves a maximized state. It sets "MAX"
 * when the MAXIMIZED_BOTH bits go from none set to some set, and "ORIGINAL" for the reverse. Other
 * changes, such as iconifying, leave it unchanged.
 */
package com.garsazo.calendar.app;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class tracks whether the main window is maximized.
 * 
 */
final class WindowStateTracker extends WindowAdapter
{
	WindowStateTracker(MainFrame appSettings)
	{
	}

	public final void windowStateChanged(WindowEvent we)
	{
		int os = we.getOldState();
		int is = we.getNewState();
		if ((os & Frame.MAXIMIZED_BOTH) == 0
		&& (is & Frame.MAXIMIZED_BOTH) != 0)
		{
			MainFrame.windowState = "MAX";
		}
		else if ((os & Frame.MAXIMIZED_BOTH) != 0
		&& (is & Frame.MAXIMIZED_BOTH) == 0)
		{
			MainFrame.windowState = "ORIGINAL";
		}
	}
};
