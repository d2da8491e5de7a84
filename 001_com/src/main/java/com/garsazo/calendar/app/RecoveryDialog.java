/*
 * Modal dialog for viewing and changing a recovery question and answer. The constructor reads both
 * from the database through a LicenseManager under two key names and decrypts any non-empty value.
 * display() then builds the form pre-filled with those values and blocks until the dialog closes.
 * The save button's listener calls save(), which encrypts and stores both fields and disposes the
 * dialog on success, while the cancel button and Escape dispose it with confirmed cleared; callers
 * read the outcome through isConfirmed() once display() returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class RecoveryDialog extends JDialog
{
	private JFrame owner;
	private Messages bundle;
	private JTextField questionField;
	private JTextField answerField;
	/**
	 * Package-private so the listeners and the Escape action in this package can set it directly;
	 * it starts false.
	 */
	boolean confirmed;

	/**
	 * Hold the decrypted stored values; they stay empty strings if nothing is stored or loading
	 * fails, so the fields open blank.
	 */
	private String question;
	private String answer;

	// Listeners
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner The frame that will be the owner.
	 * @param bundle The resource bundle.
	 */
	public RecoveryDialog(final JFrame owner, final Messages bundle)
	{
		// The true flag makes the dialog modal, so setVisible(true) in display blocks its caller
		// until dispose; the empty title is replaced in display.
		super(owner, "", true);
		this.questionField = new JTextField(20);
		this.answerField = new JTextField(20);
		this.confirmed = false;
		this.question = "";
		this.answer = "";
		this.saveListener = new SaveListener4(this);
		this.cancelListener = new CancelListener6(this);
		this.owner = owner;
		this.bundle = bundle;

		// Set escape key to close the dialog
		JRootPane root = this.getRootPane();
		// This condition lets Escape work whichever field has focus; the shared "escape" name
		// links the key binding to the action stored below.
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = root.getActionMap();
		actionMap.put("escape", new EscapeKeyAction5(this));

		try
		{
			// Open the connection with the database
			Connection connection = AppUtils.openConnection();

			// Get the security questions and answers
			LicenseManager license = new LicenseManager();
			// One LicenseManager is reused for both keys: set the key name, load, then read the
			// value, and the value must be read before the next load replaces it.
			license.setKeyName("SID3");
			license.load(connection);
			this.question = license.getKeyValue();
			// Empty values skip decrypt, so an unset key simply leaves the field empty.
			if (this.question.length() > 0) this.question = AppUtils.decrypt(this.question);
			license.setKeyName("SID4");
			license.load(connection);
			this.answer = license.getKeyValue();
			if (this.answer.length() > 0) this.answer = AppUtils.decrypt(this.answer);

			// Close the connection
			connection.close();
		}
		catch (SQLException except)
		{
			// Errors are only printed; the dialog still opens with whatever values were read
			// before the failure.
			except.printStackTrace();
		}
		catch (DataException except)
		{
			except.printStackTrace();
		}
	}

	/**
	 * This method displays the dialog.
	 */
	public final void display()
	{
		this.setTitle(this.bundle.getString("recoveryFrame.recover"));
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		// Add the text message
		panel.add(AppUtils.createMessagePanel(this.bundle, "textMesg.recover"));

		// Add the text fields
		JPanel interior = new JPanel(new FormLayout());
		interior.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		interior.add(new JLabel(this.bundle.getString("recoveryFrame.question") + " : "));
		// The fields are refilled from the loaded values on each call to display.
		this.questionField.setText(this.question);
		interior.add(this.questionField);
		interior.add(new JLabel(this.bundle.getString("recoveryFrame.answer") + " : "));
		this.answerField.setText(this.answer);
		interior.add(this.answerField);
		panel.add(interior);
		this.getContentPane().add(panel, BorderLayout.CENTER);

		// Create a button panel for Save and Cancel
		final JPanel buttonPanel = new JPanel();
		final JPanel box = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton save = new JButton(this.bundle.getString("button.save"));
		save.setIcon(IconLoader.loadIcon("images/ok16.png"));
		save.addActionListener(this.saveListener);
		box.add(save);
		final JButton cancel = new JButton(this.bundle.getString("button.cancel"));
		cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(this.cancelListener);
		box.add(cancel);
		buttonPanel.add(box);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.pack();

		// Display the dialog
		this.setResizable(false);
		this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		this.setLocationRelativeTo(owner);
		// Because the dialog is modal, this returns only after save, cancel or Escape disposes it.
		this.setVisible(true);
	}

	/**
	 * Checks if the recovery question and answer were saved.
	 * @return <code>true</code> if they were saved,
	 * <code>false</code> otherwise.
	 */
	public final boolean isConfirmed() { return this.confirmed; }

	/**
	 * An empty field shows an information message and keeps the dialog open with confirmed false;
	 * otherwise both fields are encrypted and saved through one LicenseManager, and only a fully
	 * successful write sets confirmed and disposes the dialog.
	 */
	final void save()
	{
		// Make sure all fields are filled
		if ((this.questionField.getText().length() == 0) || (this.answerField.getText().length() == 0))
		{
			String messages[] = new String[1];
			messages[0] = this.bundle.getString("recoveryFrame.cannotEmpty");
			MessageDialog mesgDialog = new MessageDialog(owner, bundle, bundle.getString("recoveryFrame.recover"),
																	bundle.getString("recoveryFrame.recover"),
																	messages, null, IconLoader.loadIcon("images/info32.png"));
			mesgDialog.setVisible(true);
			this.confirmed = false;
			return;
		}

		try
		{
			try
			{
				// Save the question and answer
				Connection connection = AppUtils.openConnection();
				LicenseManager license = new LicenseManager();
				license.setKeyName("SID3");
				license.setKeyValue(AppUtils.encrypt(this.questionField.getText()));
				license.save(connection);
				license.setKeyName("SID4");
				license.setKeyValue(AppUtils.encrypt(this.answerField.getText()));
				license.save(connection);
				// A single commit follows both saves, so it happens only if neither save threw.
				connection.commit();

				// Close the connection
				connection.close();
			}
			catch (SQLException except)
			{
				// On a database or data error the dialog stays open with confirmed false, so the
				// user can retry or cancel.
				except.printStackTrace();
				this.confirmed = false;
				return;
			}
			catch (DataException except)
			{
				except.printStackTrace();
				this.confirmed = false;
				return;
			}
			this.confirmed = true;
			this.dispose();
		}
		catch (Exception except)
		{
			// Any other exception is printed and leaves the dialog open without changing
			// confirmed.
			except.printStackTrace();
			return;
		}
	}
}
