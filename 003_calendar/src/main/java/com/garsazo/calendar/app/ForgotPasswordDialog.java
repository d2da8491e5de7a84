/*
 * Modal password-recovery dialog. The constructor reads the stored password, security question and
 * answer from the settings store; buildUi shows the question with an answer field; and the OK
 * listener calls checkAnswer. A correct answer, compared without regard to case, closes the dialog
 * and shows the password in a message, while a wrong one leaves the dialog open for another try.
 * Construct the dialog first, then call buildUi, which blocks until the modal dialog is disposed.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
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

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.CalendarException;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class ForgotPasswordDialog extends JDialog {
    private JDialog ownerDialog;

    private Messages messages;

    private JTextField answerField;

    private String password;

    private String question;

    private String answer;

    private ActionListener okListener = new RecoveryOkListener(this);

    private ActionListener cancelListener = new RecoveryCancelListener(this);

    public ForgotPasswordDialog(JDialog ownerDialog, Messages messages) {
        super(ownerDialog, "", true /* modal */);

        this.ownerDialog = ownerDialog;
        this.messages = messages;

        // If any step throws SQLException or CalendarException, the error is only printed. Fields
        // not yet read stay null, and a null answer never matches in checkAnswer.
        try {
            // One connection serves all three reads, and one SettingStore is reused by switching
            // its key before each load.
            Connection connection = Browser.getConnection();

            SettingStore settings = new SettingStore();
            settings.setKey("SID1");
            settings.load(connection);
            this.password = settings.getValue();
            // Empty values are kept as they are; only non-empty ones go through Browser.decode.
            if (this.password.length() > 0)
                this.password = Browser.decode(this.password);

            settings.setKey("SID3");
            settings.load(connection);
            this.question = settings.getValue();
            if (this.question.length() > 0)
                this.question = Browser.decode(this.question);

            settings.setKey("SID4");
            settings.load(connection);
            this.answer = settings.getValue();
            if (this.answer.length() > 0)
                this.answer = Browser.decode(this.answer);

            connection.close();

        } catch (SQLException sqlError) {
            sqlError.printStackTrace();

        } catch (CalendarException calendarError) {
            calendarError.printStackTrace();
        }
    }

    public final void buildUi() {
        setTitle("Forgot Your Password?");

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        mainPanel.add(new JLabel("Please answer the following question."));
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(new JLabel(this.question));

        JPanel answerPanel = new JPanel();
        answerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // Kept in a field because checkAnswer reads it after the dialog is shown.
        this.answerField = new JTextField(30);
        answerPanel.add(this.answerField);

        mainPanel.add(answerPanel);
        mainPanel.add(Box.createVerticalStrut(10));

        /**
         *  Completed Main Panel
         */
        getContentPane().add(ButtonPanels.wrapComponent(mainPanel), BorderLayout.CENTER);

        JButton okButton = new JButton(this.messages.getString("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);

        JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);

        getContentPane().add(ButtonPanels.buttonPanel(okButton, cancelButton), BorderLayout.SOUTH);

        pack();
        setResizable(false);

        setLocation(this.ownerDialog.getToolkit().getScreenSize().width / 2
                - this.ownerDialog.getWidth() / 2,
                this.ownerDialog.getToolkit().getScreenSize().height / 2
                        - this.ownerDialog.getHeight() / 2);
        // Places the dialog centered over its owner dialog before it is shown.
        setLocationRelativeTo(this.ownerDialog);
        // Modal, so this call blocks until the dialog is disposed or hidden.
        setVisible(true);
    }

    final void checkAnswer() {
        // equalsIgnoreCase ignores capitalization, and it returns false when the stored answer is
        // null.
        if (!this.answerField.getText().equalsIgnoreCase(this.answer)) {
            AppUtils.showMessage(
                    this.ownerDialog,
                    this.messages.getString("recoveryFrame.recover"),
                    this.messages.getString("recoveryFrame.recover"),
                    new String[]{"Answer is not correct!"});

        } else {
            // The dialog is disposed first, and the message is then parented to the owner dialog.
            dispose();
            AppUtils.showMessage(this.ownerDialog,
                    this.messages.getString("recoveryFrame.recover"),
                    this.messages.getString("recoveryFrame.recover"),
                    new String[]{"The password is " + this.password});
        }
    }
}
