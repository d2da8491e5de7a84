/*
 * Turns each action command string it receives into a piece of work by testing it against a fixed
 * chain of names. Most commands wrap a new task object around this listener and hand it to
 * SwingUtilities.invokeLater, so the work runs on the event dispatch thread after the current
 * event finishes. The font size and bring-to-front commands carry a number after a dash and are
 * handled inline, editing the calendar frame held by the shared MainFrame. The QSG and home page
 * commands also run at once. A command that matches no branch does nothing.
 */
package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.common.PreviewFrame;
import com.garsazo.calendar.data.DayBox;

public final class MenuActionListener implements ActionListener {
	/**
	 * Package-visible, so same-package code that is handed this listener can reach the main frame
	 * and, through it, the active calendar frame, its cells and the desktop pane.
	 */
	MainFrame mainFrame;
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event source must be a Component; this cast sits before the try block, so any other
		// source type makes the method throw to its caller instead of printing a trace.
		Component component = (Component)e.getSource();
		String cmd = e.getActionCommand();
		// Covers choosing and queueing the task, including a null command failing at startsWith; a
		// queued task that fails later, when invokeLater runs it, is outside this block.
		try {
		// Prefix match, so NEW_ followed by anything reaches the same task, which receives the
		// full command string and so keeps the suffix.
		if(cmd.startsWith("NEW_")) {
			// create new calendar
			SwingUtilities.invokeLater(new NewCalendarTask(this, cmd));
			return;
		} else if(cmd.equals("OPEN")) {
			// open saved calendar
			SwingUtilities.invokeLater(new OpenFileTask(this));
			return;
		} else if(cmd.equals("CLOSE")) {
			// close active frame
			SwingUtilities.invokeLater(new CloseDocumentTask(this));
			return;
		} else if(cmd.equals("SAVE")) {
			// save calendar
			SwingUtilities.invokeLater(new FlushAndRefreshAction(this));
			return;
		} else if(cmd.equals("SAVE_AS")) {
			// save as new calendar
			SwingUtilities.invokeLater(new ShowAndRefreshAction(this));
			return;
		} else if(cmd.equals("EXPORT_PDF")) {
			// export PDF file
			SwingUtilities.invokeLater(new ExportPdfAction(this));
			return;
		} else if(cmd.equals("EXPORT_PNG")) {
			// export PNG file
			SwingUtilities.invokeLater(new ExportPngAction(this));
			return;
		} else if(cmd.equals("EXPORT_HTML")) {
			// export HTML file
			SwingUtilities.invokeLater(new ExportHtmlAction(this));
			return;
		} else if(cmd.equals("EXPORT_ICS")) {
			// export ICS file
			SwingUtilities.invokeLater(new ExportIcsAction(this));
			return;
		} else if(cmd.equals("EXPORT_XLS")) {
			// export XLS file
			SwingUtilities.invokeLater(new ExportXlsTask(this));
			return;
		} else if(cmd.equals("PREVIEW")) {
			// show preview
			SwingUtilities.invokeLater(new PreviewPdfTask(this));
			return;
		} else if(cmd.equals("PRINT")) {
			// print active calendar
			SwingUtilities.invokeLater(new RefreshCalendarTask(this));
			return;
		} else if(cmd.equals("MAIL")) {
			// send via mail
			SwingUtilities.invokeLater(new ExportPdfTask(this));
			return;
		} else if(cmd.equals("CUT")) {
			// cut selection
			SwingUtilities.invokeLater(new CutCellTask(this));
			return;
		} else if(cmd.equals("COPY")) {
			// copy selection
			SwingUtilities.invokeLater(new CopyCellTask(this));
			return;
		} else if(cmd.equals("PASTE")) {
			// paste from clipboard
			SwingUtilities.invokeLater(new PasteCellTask(this));
			return;
		} else if(cmd.equals("CLEAR")) {
			// clear selection
			SwingUtilities.invokeLater(new UpdateViewTask(this));
			return;
		} else if(cmd.equals("INSERT_IMAGE")) {
			// insert image
			SwingUtilities.invokeLater(new InsertImageFromFileTask(this));
			return;
		} else if(cmd.equals("INSERT_ICON")) {
			// insert icon
			SwingUtilities.invokeLater(new InsertStockIconTask(this));
			return;
		} else if(cmd.equals("COPY_STYLE")) {
			// copy style
			SwingUtilities.invokeLater(new LoadCurrentEntryTask(this));
			return;
		} else if(cmd.equals("PASTE_STYLE")) {
			// paste style
			SwingUtilities.invokeLater(new ApplyEntryFormatTask(this));
			return;
		} else if(cmd.equals("UNDO")) {
			// undo
			SwingUtilities.invokeLater(new UndoTask(this));
			return;
		} else if(cmd.equals("REDO")) {
			// redo
			SwingUtilities.invokeLater(new RedoTask(this));
			return;
		} else if(cmd.equals("ALIGN_LEFT")) {
			// align entry text to left
			SwingUtilities.invokeLater(new AlignLeftTask(this));
			return;
		} else if(cmd.equals("ALIGN_CENTER")) {
			// center entry text
			SwingUtilities.invokeLater(new AlignCenterTask(this));
			return;
		} else if(cmd.equals("ALIGN_RIGHT")) {
			// align entry text to right
			SwingUtilities.invokeLater(new AlignRightTask(this));
			return;
		} else if(cmd.equals("BOLD")) {
			// mark text as bold
			SwingUtilities.invokeLater(new BoldToggleAction(this));
			return;
		} else if(cmd.equals("ITALIC")) {
			// mark text as italic
			SwingUtilities.invokeLater(new ItalicToggleAction(this));
			return;
		} else if(cmd.equals("UNDERLINE")) {
			// underline text
			SwingUtilities.invokeLater(new UnderlineToggleAction(this));
			return;
		} else if(cmd.indexOf("FONTSIZE-") >= 0) {
			// set font size to selected text
			try {
				// For FONTSIZE-14 the split gives FONTSIZE and 14, so size is 14; a missing or
				// non-numeric second part throws into the inner catch before anything changes.
				String[] cmdLine = cmd.split("-");
				int size = Integer.parseInt(cmdLine[1]);
				// Takes the model entry at the cursor position on the current page, gives it the
				// size and the custom font flag, and stores it back at the same index.
				DayBox box = (DayBox)this.mainFrame.activeFrame.calendar.getPage(this.mainFrame.activeFrame.calendar.getCurrentPage()).days.get(this.mainFrame.activeFrame.cursorIndex);
				box.setFontSize(size);
				box.setCustomFont(true);
				this.mainFrame.activeFrame.calendar.getPage(this.mainFrame.activeFrame.calendar.getCurrentPage()).days.set(this.mainFrame.activeFrame.cursorIndex, box);
				// The view cell is addressed by focusedDay and cursorIndex; the size is applied as
				// a paragraph attribute over the whole text, and false merges it so attributes
				// already set stay in place.
				StyledDocument doc = this.mainFrame.activeFrame.cells[this.mainFrame.activeFrame.focusedDay][this.mainFrame.activeFrame.cursorIndex].getStyledDocument();
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setFontSize(attr, size);
				doc.setParagraphAttributes(0, doc.getLength(), attr, false);
				this.mainFrame.activeFrame.cells[this.mainFrame.activeFrame.focusedDay][this.mainFrame.activeFrame.cursorIndex].setStyledDocument(doc);
			} catch (Exception ex) {
				// Errors are only printed; a failure after the model is stored, such as a bad cell
				// index, leaves the model with the new size while the cell shows the old one.
				ex.printStackTrace();
			}
			return;
		} else if(cmd.equals("BGCOLOR")) {
			// set background color
			SwingUtilities.invokeLater(new ShowReplaceDialogModal(this, component));
			return;
		} else if(cmd.equals("TEXT_COLOR")) {
			// set text color
			SwingUtilities.invokeLater(new ShowReplaceDialogModeless(this, component));
			return;
		} else if(cmd.equals("CALENDAR")) {
			// show calendar
			SwingUtilities.invokeLater(new NoOpRunnable(this));
			return;
		} else if(cmd.indexOf("TO_FRONT-") >= 0) {
			// move document to front
			try {
				// For TO_FRONT-2 the split gives 2, which is used as the key for openFrames.get;
				// the value found must be a CalendarFrame or the cast throws into the catch.
				String[] cmdLine = cmd.split("-");
				int pageNumber = Integer.parseInt(cmdLine[1]);
				CalendarFrame frame = (CalendarFrame)this.mainFrame.openFrames.get(pageNumber);
				// Raises the frame, selects it, then has the desktop manager activate it and
				// restore it if iconified; setSelected throws if a listener vetoes the change,
				// which skips the last two steps.
				frame.moveToFront();
				frame.setSelected(true); // the chosen calendar becomes the one the commands act on
				this.mainFrame.desktopPane.getDesktopManager().activateFrame(frame);
				this.mainFrame.desktopPane.getDesktopManager().deiconifyFrame(frame);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		} else if(cmd.equals("QUIT")) {
			// quit application
			SwingUtilities.invokeLater(new RefreshMainWindowAction(this));
			return;
		} else if(cmd.equals("CALENDAR_SETTINGS")) {
			// set calendar settings
			SwingUtilities.invokeLater(new OpenCalendarSettingsDialogAction(this));
			return;
		} else if(cmd.equals("HOLIDAY")) {
			// set holidays
			SwingUtilities.invokeLater(new OpenHolidayDialogAction(this));
			return;
		} else if(cmd.equals("HEADER")) {
			// set header
			SwingUtilities.invokeLater(new OpenHeaderDialogAction(this));
			return;
		} else if(cmd.equals("OPTIONS")) {
			// set options
			SwingUtilities.invokeLater(new OpenOptionsDialogAction(this));
			return;
		} else if(cmd.equals("FOOTER")) {
			// set footer
			SwingUtilities.invokeLater(new OpenFooterDialogAction(this));
			return;
		} else if(cmd.equals("FONT")) {
			// set fonts
			SwingUtilities.invokeLater(new OpenFontDialogAction(this));
			return;
		} else if(cmd.equals("COLOR")) {
			// set colors
			SwingUtilities.invokeLater(new OpenColorDialogAction(this));
			return;
		} else if(cmd.equals("PDF_PROP")) {
			// set PDF properties
			SwingUtilities.invokeLater(new OpenPdfPropertiesDialogAction(this));
			return;
		} else if(cmd.equals("EMAIL_CLIENT")) {
			// set email client
			SwingUtilities.invokeLater(new OpenEmailClientDialogAction(this));
			return;
		} else if(cmd.equals("VIEWER")) {
			// set viewer
			SwingUtilities.invokeLater(new OpenViewerDialogAction(this));
			return;
		} else if(cmd.equals("PAPER")) {
			// set paper settings
			SwingUtilities.invokeLater(new OpenPaperDialogAction(this));
			return;
		} else if(cmd.equals("BLANK_CALENDAR")) {
			// blank calendar settings
			SwingUtilities.invokeLater(new OpenBlankCalendarDialogAction(this));
			return;
		} else if(cmd.equals("PASSWORD")) {
			// set password
			SwingUtilities.invokeLater(new SetPasswordAction(this));
			return;
		} else if(cmd.equals("RECOVERY")) {
			// password recovery
			SwingUtilities.invokeLater(new RecoverPasswordAction(this));
			return;
		} else if(cmd.equals("CHANGE_LANG")) {
			// set language
			SwingUtilities.invokeLater(new SettingsAction(this));
			return;
		} else if(cmd.equals("ZOOM")) {
			// set zoom
			SwingUtilities.invokeLater(new OpenZoomDialogAction(this));
			return;
		} else if(cmd.equals("BACKUP")) {
			// backup
			SwingUtilities.invokeLater(new BackupAction(this));
			return;
		} else if(cmd.equals("RESTORE")) {
			// restore
			SwingUtilities.invokeLater(new RestoreAction(this));
			return;
		} else if(cmd.equals("HELP")) {
			// show help
			SwingUtilities.invokeLater(new HelpOpener(this));
			return;
		} else if(cmd.equals("QSG")) {
			// show QSG
			PreviewFrame frame = new PreviewFrame(this.mainFrame.messages);
			frame.initComponents();
			return;
		} else if(cmd.equals("ONLINE_DOC")) {
			// show online documentation
			SwingUtilities.invokeLater(new DocumentationOpener(this));
			return;
		} else if(cmd.equals("UPDATE")) {
			// update
			SwingUtilities.invokeLater(new OwnerRefreshAction(this));
			return;
		} else if(cmd.equals("TRIAL_LICENSE")) {
			// trial license
			SwingUtilities.invokeLater(new UnregisteredDialogAction(this));
			return;
		} else if(cmd.equals("REGISTER")) {
			// register key
			SwingUtilities.invokeLater(new OwnerRepaintAction(this));
			return;
		} else if(cmd.equals("GARSAZO_HOME")) {
			// show home page
    		AppUtils.openUri("https://www.software-vendor.example");
			// The home page branch calls AppUtils.openUri directly rather than through
			// invokeLater.
			return;
		} else if(cmd.equals("ABOUT")) {
			// open about window
			SwingUtilities.invokeLater(new OpenDialogAction(this));
			return;
		} else if(cmd.equals("ORDER")) {
			// order now
			SwingUtilities.invokeLater(new InhouseMenubarAction(this));
			return;
		} else if(cmd.equals("CONTACT")) {
			// contact
			SwingUtilities.invokeLater(new ContactDialogAction(this));
			return;
		}
		} catch(Exception ex) {
			// Failures are printed to standard error and otherwise ignored, so the listener keeps
			// working for later commands.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Keeps the main frame that the inline handlers read at each event, so they act on whichever
	 * calendar frame is active at that moment.
	 */
	public MenuActionListener(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
}
