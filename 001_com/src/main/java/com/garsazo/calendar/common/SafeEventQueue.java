package com.garsazo.calendar.common;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * This is an event queue that can listen to the PopUp trigger event and pop up
 * the menu to manipulate the text.
 * 
 */
public final class SafeEventQueue extends EventQueue {

	/**
	 * This is the reference to a Messages class for receiving the localized
	 * messages.
	 */
	Messages menuState;

	/**
	 * The constructor.
	 */
	public SafeEventQueue() {
		super();
	}

	/**
	 * Listen to all the event to see it matches the PopUp event to pop up the
	 * menu.
	 * 
	 */
	@Override
	protected final void dispatchEvent(AWTEvent event) {
		super.dispatchEvent(event);

		if (!(event instanceof MouseEvent))
			return;

		MouseEvent mouseEvent = (MouseEvent) event;
		if (!mouseEvent.isPopupTrigger())
			return;

		Component component;
		if (!((component = SwingUtilities.getDeepestComponentAt(mouseEvent
				.getComponent(), mouseEvent.getX(), mouseEvent.getY())) instanceof JTextComponent))
			return;

		MenuSelectionManager menuManager = MenuSelectionManager.defaultManager();

		if (menuManager.getSelectedPath().length > 0)
			return;

		menuState = new Messages();

		JTextComponent textComponent = (JTextComponent) component;
		JPopupMenu contextMenu = new JPopupMenu();

		contextMenu.add(new CutAction(this, textComponent));
		contextMenu.add(new CopyAction(this, textComponent));
		contextMenu.add(new PasteAction(this, textComponent));
		contextMenu.add(new DeleteAction(this, textComponent));

		contextMenu.addSeparator();

		contextMenu.add(new SelectAllAction(this, textComponent));

		Point point = SwingUtilities.convertPoint(mouseEvent.getComponent(),
				mouseEvent.getPoint(), textComponent);

		contextMenu.show(textComponent, point.x, point.y);
	}
}
