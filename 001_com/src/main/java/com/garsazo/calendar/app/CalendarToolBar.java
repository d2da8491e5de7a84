/*
 * Builds the application's toolbar by filling the inherited toolBar with buttons that carry icons
 * and captions, split into groups by separators. addButtons makes each button through the
 * inherited createButton, which is given an icon, an action command, a tooltip from tipMessages
 * and the shared listener. It then sets the button's caption from the inherited messages field and
 * adds the button. Most buttons are also stored in fields of the owning MainFrame so the frame can
 * reach them later. The constructor only records owner, and addButtons dereferences owner, so
 * owner must be non-null before addButtons runs.
 */
package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.ToolbarButtons;

/**
 * A toolbar class.
 */
final class CalendarToolBar extends ToolbarButtons {
    
	/** The main window. */
	private MainFrame owner;
	
	/**
	 * Adds buttons to tool bar.
	 * 
	 * @param tipMessages
	 *            the tooltip message to buttons.
	 * @param listener
	 *            the action listener.
	 */
	@Override
	protected final void addButtons(Messages tipMessages, ActionListener listener) {
		// Reused for the first two buttons, which are not kept on owner; every later button goes
		// straight into an owner field.
		JButton button = null;

		// Passes a null action command and then gets a mouse listener built from owner. Only one
		// later button does the same, at the font-size entry; all others carry a command string
		// such as "OPEN".
		button = createButton(IconLoader.loadIcon("images/new24.png"), null, tipMessages
				.getMessage("tip.new"), listener);
		// Floatable lets the user drag the toolbar away from its docked place. Left alignment sets
		// where a BoxLayout parent puts it horizontally. Both settings run before any button is
		// added.
		toolBar.setFloatable(true);
		toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The caption comes from the inherited messages field, while the tooltip comes from the
		// tipMessages argument, so the two lookups may use different bundles.
		button.setText(messages.getMessage("toolbar.new"));
		button.addMouseListener(new ToolbarPopupListener(owner));
		// The order of add calls sets the left-to-right order of the buttons, so moving a block
		// moves its button.
		toolBar.add(button);

		button = createButton(IconLoader.loadIcon("images/open24.png"), "OPEN", tipMessages
				.getMessage("tip.open"), listener);
		button.setText(messages.getMessage("toolbar.open"));
		toolBar.add(button);

		// Each owner field receives the button for the command given in its createButton call, for
		// example "SAVE" goes to owner.boldButton and "PRINT" to owner.underlineButton. Find a
		// button by its command string, not by the field name.
		owner.boldButton = createButton(IconLoader.loadIcon("images/save24.png"), "SAVE", tipMessages
				.getMessage("tip.save"), listener);
		owner.boldButton.setText(messages.getMessage("toolbar.save"));
		toolBar.add(owner.boldButton);

		// Seven separators split the buttons into eight groups: new/open/save, preview/print/mail,
		// cut/copy/paste, the two style buttons, the two inserts with clear, the three alignments,
		// font size with bold/italic/underline, and the two colours.
		toolBar.addSeparator();

		owner.italicButton = createButton(IconLoader.loadIcon("images/preview24.png"), "PREVIEW", tipMessages
				.getMessage("tip.preview"), listener);
		owner.italicButton.setText(messages.getMessage("toolbar.preview"));
		toolBar.add(owner.italicButton);

		owner.underlineButton = createButton(IconLoader.loadIcon("images/print24.png"), "PRINT", tipMessages
				.getMessage("tip.print"), listener);
		owner.underlineButton.setText(messages.getMessage("toolbar.print"));
		toolBar.add(owner.underlineButton);

		owner.alignLeftButton = createButton(IconLoader.loadIcon("images/mail24.png"), "MAIL", tipMessages
				.getMessage("tip.mail"), listener);
		owner.alignLeftButton.setText(messages.getMessage("toolbar.mail"));
		toolBar.add(owner.alignLeftButton);

		toolBar.addSeparator();

		owner.alignCenterButton = createButton(IconLoader.loadIcon("images/cut24.png"), "CUT", tipMessages
				.getMessage("tip.cut"), listener);
		owner.alignCenterButton.setText(messages.getMessage("toolbar.cut"));
		toolBar.add(owner.alignCenterButton);

		owner.alignRightButton = createButton(IconLoader.loadIcon("images/copy24.png"), "COPY", tipMessages
				.getMessage("tip.copy"), listener);
		owner.alignRightButton.setText(messages.getMessage("toolbar.copy"));
		toolBar.add(owner.alignRightButton);

		owner.fontButton = createButton(IconLoader.loadIcon("images/paste24.png"), "PASTE", tipMessages
				.getMessage("tip.paste"), listener);
		owner.fontButton.setText(messages.getMessage("toolbar.paste"));
		toolBar.add(owner.fontButton);

		toolBar.addSeparator();

		owner.colorButton = createButton(IconLoader.loadIcon("images/copyStyle24.png"), "COPY_STYLE", tipMessages
				.getMessage("tip.copyStyle"), listener);
		owner.colorButton.setText(messages.getMessage("toolbar.copyStyle"));
		toolBar.add(owner.colorButton);

		owner.zoomInButton = createButton(IconLoader.loadIcon("images/pasteStyle24.png"), "PASTE_STYLE",
				tipMessages.getMessage("tip.pasteStyle"), listener);
		owner.zoomInButton.setText(messages.getMessage("toolbar.pasteStyle"));
		toolBar.add(owner.zoomInButton);

		toolBar.addSeparator();

		owner.monthViewButton = createButton(IconLoader.loadIcon("images/insertImage.png"), "INSERT_IMAGE",
				tipMessages.getMessage("tip.insertImage"), listener);
		owner.monthViewButton.setText(messages.getMessage("toolbar.insertImage"));
		toolBar.add(owner.monthViewButton);

		owner.weekViewButton = createButton(IconLoader.loadIcon("images/insertIcon.png"), "INSERT_ICON",
				tipMessages.getMessage("tip.insertIcon"), listener);
		owner.weekViewButton.setText(messages.getMessage("toolbar.insertIcon"));
		toolBar.add(owner.weekViewButton);

		owner.dayViewButton = createButton(IconLoader.loadIcon("images/clear.png"), "CLEAR", tipMessages
				.getMessage("tip.clear"), listener);
		owner.dayViewButton.setText(messages.getMessage("toolbar.clear"));
		toolBar.add(owner.dayViewButton);

		toolBar.addSeparator();

		owner.printButton = createButton(IconLoader.loadIcon("images/alignLeft24.png"), "ALIGN_LEFT", tipMessages
				.getMessage("tip.alignLeft"), listener);
		owner.printButton.setText(messages.getMessage("toolbar.alignLeft"));
		toolBar.add(owner.printButton);

		owner.previousButton = createButton(IconLoader.loadIcon("images/alignCenter24.png"), "ALIGN_CENTER",
				tipMessages.getMessage("tip.alignCenter"), listener);
		owner.previousButton.setText(messages.getMessage("toolbar.alignCenter"));
		toolBar.add(owner.previousButton);

		owner.nextButton = createButton(IconLoader.loadIcon("images/alignRight24.png"), "ALIGN_RIGHT",
				tipMessages.getMessage("tip.alignRight"), listener);
		owner.nextButton.setText(messages.getMessage("toolbar.alignRight"));
		toolBar.add(owner.nextButton);

		toolBar.addSeparator();

		// Like the New button, this has a null command and a mouse listener built from owner. Here
		// the listener is a MenuBarPopupListener rather than a ToolbarPopupListener.
		owner.todayButton = createButton(IconLoader.loadIcon("images/fontSize.png"), null,
				tipMessages.getMessage("tip.fontSize"), listener);
		owner.todayButton.setText(messages.getMessage("toolbar.fontSize"));
		owner.todayButton.addMouseListener(new MenuBarPopupListener(owner));
		toolBar.add(owner.todayButton);

		owner.undoButton = createButton(IconLoader.loadIcon("images/bold.png"), "BOLD", tipMessages
				.getMessage("tip.bold"), listener);
		owner.undoButton.setText(messages.getMessage("toolbar.bold"));
		toolBar.add(owner.undoButton);

		owner.redoButton = createButton(IconLoader.loadIcon("images/italic.png"), "ITALIC", tipMessages
				.getMessage("tip.italic"), listener);
		owner.redoButton.setText(messages.getMessage("toolbar.italic"));
		toolBar.add(owner.redoButton);

		owner.closePageButton = createButton(IconLoader.loadIcon("images/underline.png"), "UNDERLINE",
				tipMessages.getMessage("tip.underline"), listener);
		owner.closePageButton.setText(messages.getMessage("toolbar.underline"));
		toolBar.add(owner.closePageButton);

		toolBar.addSeparator();

		// The key case differs between lookups: the tooltip uses "tip.bgColor" but the caption
		// uses "toolbar.bgcolor". Each key must exist in its bundle exactly as written.
		owner.nextPageButton = createButton(IconLoader.loadIcon("images/bgcolor24.png"), "BGCOLOR",
				tipMessages.getMessage("tip.bgColor"), listener);
		owner.nextPageButton.setText(messages.getMessage("toolbar.bgcolor"));
		toolBar.add(owner.nextPageButton);

		owner.previousPageButton = createButton(IconLoader.loadIcon("images/textcolor24.png"), "TEXT_COLOR",
				tipMessages.getMessage("tip.textColor"), listener);
		owner.previousPageButton.setText(messages.getMessage("toolbar.textcolor"));
		toolBar.add(owner.previousPageButton);
	}
    
    /**
     * Default constructor.
     * @param owner (parent reference)
     */
    CalendarToolBar(MainFrame owner){
        // Only stores the reference; no buttons are built here.
        this.owner = owner;
    }
}
