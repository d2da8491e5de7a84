package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;

import com.garsazo.calendar.common.FileDropListener;
import com.garsazo.calendar.common.PlatformUtil;

final class FileDropHandler implements FileDropListener {
	private StartupTask startupTask;
	
	FileDropHandler(StartupTask startupTask) { this.startupTask = startupTask; }
	
  	  public final void startup(File[] flist) {
  		  startupTask.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  		  // only process one file at a time
  		  File id = flist[0];
  		  
		  // get the file extension
		  String ext = PlatformUtil.getExtension(id);
		  // only calendar files are opened
		  if (ext.equalsIgnoreCase("scl")) {
			  // if the file is not in frameIds, open a new frame
			  if (startupTask.mainWindow.frameIds.contains(id)) {
				  // find where the file is located in the frameIds list
				  int pos = -1;
				  for (int z1 = 0; z1 < startupTask.mainWindow.frameIds.size(); z1++) {
					  if (id.equals((File) startupTask.mainWindow.frameIds.get(z1)))
						  pos = z1;
				  }
				  CalendarFrame cf = (CalendarFrame) startupTask.mainWindow.openFrames.get(pos);
				  cf.moveToFront();
				  startupTask.mainWindow.desktopPane.getDesktopManager().activateFrame(cf);
			      startupTask.mainWindow.desktopPane.getDesktopManager().deiconifyFrame(cf);
			  }
			  else {
			      CalendarFrame cf = new CalendarFrame(startupTask.mainWindow, startupTask.mainWindow.messages, id);
			      cf.openCalendarView();
			      cf.addInternalFrameListener(cf);
			      cf.addComponentListener(cf);
				  startupTask.mainWindow.openFrames.add(cf);
				  startupTask.mainWindow.frameIds.add(id);
				  startupTask.mainWindow.desktopPane.add(cf);
				  // test for window display option
				  if (OptionsDialog.readMaxDocWindows()) {
				  	  cf.moveToFront();
				      startupTask.mainWindow.desktopPane.getDesktopManager().activateFrame(cf);
				      startupTask.mainWindow.desktopPane.getDesktopManager().deiconifyFrame(cf);
				  }
			  }
			  startupTask.mainWindow.refreshWindow();
		  }
  		  startupTask.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  	  }
    }
