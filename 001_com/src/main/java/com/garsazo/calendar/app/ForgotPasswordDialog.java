/*
 * Modal password-recovery dialog: the constructor reads three stored values through
 * LicenseManager, decrypting each non-empty one, and display then builds a form showing the stored
 * question with an answer field. checkAnswer compares the typed text with the stored answer and,
 * on a match, closes this dialog and shows the stored password in a MessageDialog. checkAnswer
 * needs display to have run first, because the answer field is created there.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class ForgotPasswordDialog extends JDialog
{
	private JDialog owner;
	private Messages bundle;
	private JTextField answerField;

	/**
	 * Decrypted values loaded once in the constructor; a value stays null if loading fails before
	 * it is read, and stays empty when its stored value is empty.
	 */
	private String password;
	private String question;
	private String answer;

	// Listeners
	private ActionListener okListener;
	private ActionListener cancelListener;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner The dialog that will be the owner.
	 * @param bundle The resource bundle.
	 */
	public ForgotPasswordDialog(final JDialog owner, final Messages bundle)
	{
		// Modal, with an empty title that display sets later.
		super(owner, "", true);
		this.okListener = new VerifyAnswerListener(this);
		this.cancelListener = new DismissListener(this);
		this.owner = owner;
		this.bundle = bundle;

		try
		{
			// Open the connection with the database
			final Connection connection = AppUtils.openConnection();

			// One LicenseManager is reused for all three keys: each setKeyName comes before its
			// load, and getKeyValue is read right after that load, before the key name changes.
			LicenseManager license = new LicenseManager();
			license.setKeyName("SID1");
			license.load(connection);
			this.password = license.getKeyValue();
			// Decryption is only attempted on a non-empty value, so an empty stored value stays an
			// empty string.
			if (this.password.length() > 0) this.password = AppUtils.decrypt(this.password);
			license.setKeyName("SID3");
			license.load(connection);
			this.question = license.getKeyValue();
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
			// Errors are only printed; the dialog can still be displayed with whatever fields were
			// loaded before the failure.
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
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		this.setTitle("Forgot Your Password?");
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(new JLabel("Please answer the following question."));
		panel.add(Box.createVerticalStrut(10));

		panel.add(new JLabel(this.question));
		final JPanel interior = new JPanel();
		interior.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		this.answerField = new JTextField(30);
		interior.add(this.answerField);
		panel.add(interior);
		panel.add(Box.createVerticalStrut(10));
		this.getContentPane().add(panel, BorderLayout.CENTER);

		// Create a button panel for OK and Cancel
		final JPanel buttonPanel = new JPanel();
		// One row with two columns and 5-pixel gaps gives OK and Cancel equal widths.
		final JPanel box = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton change = new JButton(this.bundle.getString("button.ok"));
		change.setIcon(IconLoader.loadIcon("images/ok16.png"));
		change.addActionListener(this.okListener);
		box.add(change);
		final JButton cancel = new JButton(this.bundle.getString("button.cancel"));
		cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(this.cancelListener);
		box.add(cancel);
		buttonPanel.add(box);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// pack sizes the dialog from its content before positioning, so setLocationRelativeTo can
		// center it using its final size.
		this.pack();

		// Display the dialog
		this.setResizable(false);
		this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		this.setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until the dialog is disposed.
		this.setVisible(true);
	}

	/**
	 * This method is called when the OK button is pressed.
	 */
	final void checkAnswer()
	{
		// The comparison ignores case, so typing PARIS matches a stored answer of paris; if answer
		// is null, equalsIgnoreCase returns false and every attempt goes to the rejection branch.
		if (!this.answerField.getText().equalsIgnoreCase(this.answer))
		{
			// On a wrong answer this dialog stays open, so the user can try again after closing
			// the message.
			final String messages[] = new String[1];
			messages[0] = "Answer is not correct!";
			MessageDialog mesgDialog = new MessageDialog(owner, bundle, bundle.getString("recoveryFrame.recover"),
																	bundle.getString("recoveryFrame.recover"),
																	messages, null, IconLoader.loadIcon("images/info32.png"));
			mesgDialog.setVisible(true);
		}
		else
		{
			// This dialog is disposed before the message is built, so the message, owned by the
			// owner dialog, appears on its own.
			this.dispose();
			final String messages[] = new String[1];
			messages[0] = "The password is " + this.password;
			MessageDialog mesgDialog = new MessageDialog(owner, bundle, bundle.getString("recoveryFrame.recover"),
																	bundle.getString("recoveryFrame.recover"),
																	messages, null, IconLoader.loadIcon("images/info32.png"));
			mesgDialog.setVisible(true);
		}
	}
}
