/*
 * Turns the action command strings fired by menus and toolbar buttons into work on the main frame.
 * Most commands build a Runnable task that is given this dispatcher and queue it with
 * SwingUtilities.invokeLater, so it runs on the event dispatch thread after the current event has
 * been handled. Each task reaches the frame through the package-visible frame field. A few
 * commands are handled inline instead: font size changes, bringing a document window to the front,
 * the quick start guide and opening a web page. Unmatched commands do nothing, and exceptions are
 * printed rather than passed on.
 */
package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.data.CalendarEvent;
import com.garsazo.calendar.printing.QuickStartFrame;

/**
 * Dispatches action commands, mostly by scheduling a dedicated task on the event dispatch thread.
 *
 */
public final class ActionDispatcher implements ActionListener {

    /** Reference to the main frame. */
    MainFrame frame;

    /**
     * Tries the branches in order and stops at the first match, so prefix and substring tests
     * shadow every later branch whose command they would also match.
     */
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // This cast sits outside the try block, so an event whose source is not a Component fails
        // with ClassCastException before any command is examined.
        Component sourceComponent = (Component) actionEvent.getSource();
        String command = actionEvent.getActionCommand();

        // A null action command fails at the first startsWith with NullPointerException, and the
        // outer catch prints it.
        try {
            // Every command that begins with NEW_ goes to the same task, which then chooses
            // monthly, weekly or daily from the end of the string.
            if (command.startsWith("NEW_")) {
                SwingUtilities.invokeLater(new NewCalendarTask(this, command));
            } else if (command.equals("OPEN")) {
                SwingUtilities.invokeLater(new OpenDocumentAction(this));
            } else if (command.equals("CLOSE")) {
                SwingUtilities.invokeLater(new CloseDocumentAction(this));
            } else if (command.equals("SAVE")) {
                SwingUtilities.invokeLater(new SaveDocumentAction(this));
            } else if (command.equals("SAVE_AS")) {
                SwingUtilities.invokeLater(new SaveRefreshTask(this));
            } else if (command.equals("EXPORT_PDF")) {
                SwingUtilities.invokeLater(new ExportPdfTask(this));
            } else if (command.equals("EXPORT_PNG")) {
                SwingUtilities.invokeLater(new ExportPngTask(this));
            } else if (command.equals("EXPORT_HTML")) {
                SwingUtilities.invokeLater(new ExportHtmlTask(this));
            } else if (command.equals("EXPORT_ICS")) {
                SwingUtilities.invokeLater(new ExportIcsTask(this));
            } else if (command.equals("EXPORT_XLS")) {
                SwingUtilities.invokeLater(new ExportXlsTask(this));
            } else if (command.equals("PREVIEW")) {
                SwingUtilities.invokeLater(new PreviewPdfTask(this));
            } else if (command.equals("PRINT")) {
                SwingUtilities.invokeLater(new PrintTask(this));
            } else if (command.equals("MAIL")) {
                SwingUtilities.invokeLater(new PdfExportTask(this));
            } else if (command.equals("CUT")) {
                SwingUtilities.invokeLater(new CutSelectionTask(this));
            } else if (command.equals("COPY")) {
                SwingUtilities.invokeLater(new CopySelectionAction(this));
            } else if (command.equals("PASTE")) {
                SwingUtilities.invokeLater(new PasteSelectionAction(this));
            } else if (command.equals("CLEAR")) {
                SwingUtilities.invokeLater(new ClearSelectionAction(this));
            } else if (command.equals("INSERT_IMAGE")) {
                SwingUtilities.invokeLater(new InsertImageAction(this));
            } else if (command.equals("INSERT_ICON")) {
                SwingUtilities.invokeLater(new InsertIconAction(this));
            } else if (command.equals("COPY_STYLE")) {
                SwingUtilities.invokeLater(new CopyStyleAction(this));
            } else if (command.equals("PASTE_STYLE")) {
                SwingUtilities.invokeLater(new PasteStyleAction(this));
            } else if (command.equals("UNDO")) {
                SwingUtilities.invokeLater(new UndoAction(this));
            } else if (command.equals("REDO")) {
                SwingUtilities.invokeLater(new RedoAction(this));
            } else if (command.equals("ALIGN_LEFT")) {
                SwingUtilities.invokeLater(new AlignLeftAction(this));
            } else if (command.equals("ALIGN_CENTER")) {
                SwingUtilities.invokeLater(new AlignCenterAction(this));
            } else if (command.equals("ALIGN_RIGHT")) {
                SwingUtilities.invokeLater(new AlignRightAction(this));
            } else if (command.equals("BOLD")) {
                SwingUtilities.invokeLater(new ToggleBoldAction(this));
            } else if (command.equals("ITALIC")) {
                SwingUtilities.invokeLater(new ToggleItalicAction(this));
            } else if (command.equals("UNDERLINE")) {
                SwingUtilities.invokeLater(new ToggleUnderlineAction(this));
            } else if (command.indexOf("FONTSIZE-") >= 0) {
                // A missing or non-numeric size, or a cell index out of range, is caught here, so
                // the other branches are unaffected.
                try {
                    String[] tokens = command.split("-");
                    int fontSize = Integer.parseInt(tokens[1]);

                    // The event is looked up on the current page by the active cell's column
                    // index, not by its row.
                    CalendarEvent activeEvent = (CalendarEvent) this.frame.activeDocument.settings
                            .page(this.frame.activeDocument.settings.currentIndex())
                            .events.get(this.frame.activeDocument.cellColumn);

                    activeEvent.setFontSize(fontSize);
                    activeEvent.setModified(true);
                    // The changed event is written back into the same list slot it came from,
                    // marked as modified.
                    this.frame.activeDocument.settings
                            .page(this.frame.activeDocument.settings.currentIndex())
                            .events.set(this.frame.activeDocument.cellColumn, activeEvent);

                    // The new size is also applied to the text pane of the active cell so that the
                    // display matches the stored event.
                    StyledDocument document = this.frame.activeDocument.cells[frame.activeDocument.cellRow][frame.activeDocument.cellColumn].getStyledDocument();
                    // This set carries only the font size.
                    SimpleAttributeSet alignmentAttr = new SimpleAttributeSet();
                    StyleConstants.setFontSize(alignmentAttr, fontSize);
                    // Covers the whole text from offset 0 to its length. The false argument merges
                    // the size into the existing paragraph attributes instead of replacing them,
                    // so alignment and other settings survive.
                    document.setParagraphAttributes(0, document.getLength(), alignmentAttr, false);

                    this.frame.activeDocument.cells[frame.activeDocument.cellRow][frame.activeDocument.cellColumn].setStyledDocument(document);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (command.equals("BGCOLOR")) {
                // BGCOLOR and TEXT_COLOR are the only queued tasks that also receive the source
                // component, which is captured before the try block.
                SwingUtilities.invokeLater(new BackgroundColorAction(this, sourceComponent));
            } else if (command.equals("TEXT_COLOR")) {
                SwingUtilities.invokeLater(new TextColorAction(this, sourceComponent));
            } else if (command.equals("CALENDAR")) {
                SwingUtilities.invokeLater(new ShowCalendarAction(this));
            } else if (command.indexOf("TO_FRONT-") >= 0) {
                try {
                    String[] tokens = command.split("-");
                    int index = Integer.parseInt(tokens[1]);

                    CalendarDocument document = (CalendarDocument) this.frame.openDocuments.get(index);
                    // After moving the window to the front, it is activated through the desktop
                    // manager and then deiconified, so a minimized window is restored as well as
                    // focused.
                    document.moveToFront();
                    this.frame.desktop.getDesktopManager().activateFrame(document);
                    this.frame.desktop.getDesktopManager().deiconifyFrame(document);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (command.equals("QUIT")) {
                SwingUtilities.invokeLater(new QuitAction(this));
            } else if (command.equals("CALENDAR_SETTINGS")) {
                SwingUtilities.invokeLater(new CalendarSettingsAction(this));
            } else if (command.equals("HOLIDAY")) {
                SwingUtilities.invokeLater(new HolidaySettingsAction(this));
            } else if (command.equals("HEADER")) {
                SwingUtilities.invokeLater(new HeaderSettingsAction(this));
            } else if (command.equals("OPTIONS")) {
                SwingUtilities.invokeLater(new OptionsDialogAction(this));
            } else if (command.equals("FOOTER")) {
                SwingUtilities.invokeLater(new FooterSettingsAction(this));
            } else if (command.equals("FONT")) {
                SwingUtilities.invokeLater(new FontSettingsAction(this));
            } else if (command.equals("COLOR")) {
                SwingUtilities.invokeLater(new ColorSettingsAction(this));
            } else if (command.equals("PDF_PROP")) {
                SwingUtilities.invokeLater(new PdfPropertiesAction(this));
            } else if (command.equals("EMAIL_CLIENT")) {
                SwingUtilities.invokeLater(new EmailClientSettingsAction(this));
            } else if (command.equals("VIEWER")) {
                SwingUtilities.invokeLater(new ViewerSettingsTask(this));
            } else if (command.equals("PAPER")) {
                SwingUtilities.invokeLater(new PaperSettingsTask(this));
            } else if (command.equals("BLANK_CALENDAR")) {
                SwingUtilities.invokeLater(new BlankCalendarTask(this));
            } else if (command.equals("PASSWORD")) {
                SwingUtilities.invokeLater(new PasswordSetTask(this));
            } else if (command.equals("RECOVERY")) {
                SwingUtilities.invokeLater(new PasswordRecoverTask(this));
            } else if (command.equals("ZOOM")) {
                SwingUtilities.invokeLater(new ZoomTask(this));
            } else if (command.equals("BACKUP")) {
                SwingUtilities.invokeLater(new BackupStarter(this));
            } else if (command.equals("RESTORE")) {
                SwingUtilities.invokeLater(new RestoreStarter(this));
            } else if (command.equals("HELP")) {
                SwingUtilities.invokeLater(new OpenHelpTask(this));
            } else if (command.equals("QSG")) {
                // Built and shown directly on the current thread instead of through invokeLater.
                // It is passed the frame's message resources.
                QuickStartFrame quickGuideFrame = new QuickStartFrame(this.frame.messages);
                quickGuideFrame.buildAndShow();
            } else if (command.equals("ONLINE_DOC")) {
                SwingUtilities.invokeLater(new OpenDocsTask(this));
            } else if (command.equals("UPDATE")) {
                SwingUtilities.invokeLater(new HandlerTask(this));
            } else if (command.equals("TRIAL_LICENSE")) {
                SwingUtilities.invokeLater(new TrialLicenseTask(this));
            } else if (command.equals("REGISTER")) {
                SwingUtilities.invokeLater(new ActionTask(this));
            } else if (command.equals("GARSAZO_HOME")) {
                // Opens a fixed web address through AppHelpers, synchronously.
                AppHelpers.openUrl("https://www.vendor.example");
            } else if (command.equals("ABOUT")) {
                SwingUtilities.invokeLater(new AboutTask(this));
            } else if (command.equals("ORDER")) {
                SwingUtilities.invokeLater(new MenuBarShowTask(this));
            } else if (command.equals("CONTACT")) {
                SwingUtilities.invokeLater(new ContactTask(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initializes the {@code ActionDispatcher} with the given main frame reference.
     *
     * @param mainFrame Reference to the {@code MainFrame} instance.
     */
    public ActionDispatcher(MainFrame mainFrame) {
        // The stored frame is the single shared state that every task created above reads through
        // its owner.
        this.frame = mainFrame;
    }
}
