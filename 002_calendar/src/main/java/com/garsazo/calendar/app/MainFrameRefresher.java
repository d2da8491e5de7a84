/*
 * Turns on the main frame's busy indicator and then asks the frame to refresh, in that order, when
 * run.
 */
package com.garsazo.calendar.app;

/**
 * MainFrameRefresher sets busy indicator, subsequently
 * refresh MainFrame.
 */
final class MainFrameRefresher implements Runnable
{
	private MainFrame2 mainFrame;
	
	MainFrameRefresher(MainFrame2 mainFrame)
	{
		this.mainFrame = mainFrame;
	}
	
	public final void run()
	{
		this.mainFrame.frame.busyIndicator.setBusy(true);
		this.mainFrame.frame.refresh();
	}

}
