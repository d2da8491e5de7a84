/*
 * Asks whether to delete a recurring event and collects two extra options. The constructor only
 * installs key bindings; showOptions, or display, builds the content and then blocks in setVisible
 * because the dialog is modal. The check-box listeners and the Yes listener write the
 * package-private flags directly, so a caller reads isConfirmed, isClearStyle and isClearOthers
 * after showOptions returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.RecurringRule;

public final class RecurringDeleteDialog extends JDialog {
	private JDialog owner;
	private Messages bundle;
	/**
	 * Starts false; RecurringYesListener sets it to true.
	 */
	boolean confirmed = false;
	/**
	 * Kept in step with the two check boxes by ClearStyleListener and ClearOthersListener.
	 */
	boolean clearStyle = false;
	boolean clearOthers = false;
	/**
	 * Created once per dialog and attached to the Yes and No buttons in createButtons2.
	 */
	private ActionListener yesListener = new RecurringYesListener(this);
	private ActionListener noListener = new RecurringNoListener(this);
	private RecurringRule recurringEvent;

	public RecurringDeleteDialog(JDialog owner, Messages bundle, RecurringRule recurringEvent) {
		super(owner, true);
		this.owner = owner;
		this.bundle = bundle;
		this.recurringEvent = recurringEvent;
		JRootPane root;
		// Escape, plain Y and plain N act while focus is inside the dialog, as shortcuts next to
		// the buttons.
		InputMap inputMap;
		(inputMap = (root = getRootPane()).getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		root.getActionMap().put("escape", new EscapeCancelAction(this));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
		root.getActionMap().put("yes", new YesKeyAction(this));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
		root.getActionMap().put("no", new NoKeyAction(this));

	}

	/**
	 * Builds the content, then blocks in setVisible(true) until the modal dialog is disposed.
	 */
	public final void showOptions() {
		JPanel textMesg;
		(textMesg = new JPanel()).setLayout(new BoxLayout(textMesg, BoxLayout.PAGE_AXIS));
		textMesg.add(AppUtils.createMessagePanel(bundle, "textMesg.deleteRecurring"));
		RecurringDeleteDialog que = this;
		JPanel optionsPanel;
		(optionsPanel = new JPanel()).setAlignmentX(10);
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));
		optionsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		String descr;
		// Long rule texts are cut to limit the label width: a 130-character string becomes its
		// first 100 characters plus " ...", 104 in all, while 100 or fewer are shown whole.
		if ((descr = que.recurringEvent.toString()).length() > 100) {
			descr = descr.substring(0, 100) + " " + "...";
		}
		optionsPanel.add(new JLabel(descr));
		// Each box gets a listener that mirrors its selection into the matching flag; both boxes
		// start unchecked, which matches the false defaults.
		final JCheckBox styleBox;
		(styleBox = new JCheckBox(que.bundle.getString("recurringFrame.clearStyle"))).addItemListener(new ClearStyleListener(que, styleBox));
		final JCheckBox otherBox;
		(otherBox = new JCheckBox(que.bundle.getString("recurringFrame.clearOthers"))).addItemListener(new ClearOthersListener(que, otherBox));
		optionsPanel.add(Box.createVerticalStrut(20));
		optionsPanel.add(styleBox);
		optionsPanel.add(otherBox);
		textMesg.add(optionsPanel);
		setTitle(bundle.getString("recurringFrame.manageRecurring"));
		super.getContentPane().add(textMesg, BorderLayout.CENTER);

		Container pane1 = this.getContentPane();
		RecurringDeleteDialog que2 = this;
		JPanel buttons;
		(buttons = new JPanel()).add(que2.createButtons2());
		pane1.add(buttons, BorderLayout.SOUTH);

		pack();
		// Unlike MessageDialog, this dialog stays resizable after pack.
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		// setLocationRelativeTo runs last, so its centring over owner sets the final position.
		setLocationRelativeTo(owner);
		// Returns only after the dialog is disposed, because it was created modal.
		setVisible(true);
	}

	/**
	 * One row of two equal cells with 5-pixel gaps: Yes on the left with the ok icon, No on the
	 * right with the cancel icon.
	 */
	protected final JPanel createButtons2() {
		RecurringDeleteDialog que = this;
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton yes;
		(yes = new JButton(que.bundle.getString("button.yes"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
		yes.addActionListener(que.yesListener);
		buttonPanel.add(yes);
		JButton no;
		(no = new JButton(que.bundle.getString("button.no"))).setIcon(IconLoader.loadIcon("images/cancel16.png"));
		no.addActionListener(que.noListener);
		buttonPanel.add(no);

		return buttonPanel;
	}

	/**
	 * Same as showOptions.
	 */
	public final void display() { showOptions(); }

	/**
	 * Meaningful only after showOptions has returned.
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	public final boolean isClearStyle() {
		return this.clearStyle;
	}

	public final boolean isClearOthers() {
		return this.clearOthers;
	}
}
