/*
 * Modal dialog that asks the user to answer a stored security question and, through
 * OkForgotPasswordListener, shows the stored password when the answer matches. The constructor
 * reads the password, question and answer from the calendar database and keeps them in fields.
 * display() then builds the layout around the question and blocks until a listener disposes the
 * dialog. The OK and Cancel listeners are created with the instance and read its package-private
 * fields owner, bundle, answerField, answer and password. So the constructor must run, and
 * display() must build answerField, before either button fires.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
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

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class ForgotPasswordDialog extends JDialog {
    JDialog owner;
    Messages bundle;
    boolean checking = false;
    String password;
    private String question;
    String answer;
    JTextField answerField;
    private ActionListener okListener = new OkForgotPasswordListener(this);
    private ActionListener cancelListener = new CancelForgotPasswordListener(this);

    // constructor
    public ForgotPasswordDialog(JDialog owner, Messages bundle) {
        // Passing true makes the dialog modal, so setVisible(true) in display() blocks the caller
        // until a listener disposes it; the empty title is replaced in display().
        super(owner, "", true);

        this.owner = owner;
        this.bundle = bundle;

        // Each value is a LicenseRecord loaded by name, and one record object is reused by
        // renaming and reloading it before each read.
        try {
            Connection conn = AppUtil.openCalendarDatabase();
            LicenseRecord rec = new LicenseRecord();
            // populate password
            rec.setName("SID1");
            rec.load(conn);
            password = rec.getValue();
            // An empty stored value stays the empty string instead of going through decryption, so
            // a missing entry leaves an empty password, question or answer.
            if (password.length() > 0) {
                password = AppUtil.decryptByPlatform(password);
            }
            rec.setName("SID3");
            rec.load(conn);
            question = rec.getValue();
            if (question.length() > 0) {
                question = AppUtil.decryptByPlatform(question);
            }
            rec.setName("SID4");
            rec.load(conn);
            answer = rec.getValue();
            if (answer.length() > 0) {
                answer = AppUtil.decryptByPlatform(answer);
            }
            conn.close(); // disconnect
        }
        catch (SQLException err) {
            err.printStackTrace();
        }
        catch (DatabaseException dbErr) {
            dbErr.printStackTrace();
        }
    }

    // to display the dialog
    public final void display() {
        setTitle("Forgot Your Password?");

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // message
        mainPanel.add(new JLabel("Please answer the following question."));
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(new JLabel(question));
        // answer panel
        JPanel answerPanel = new JPanel();
        answerPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        answerField = new JTextField(30);
        answerPanel.add(answerField);
        mainPanel.add(answerPanel);
        mainPanel.add(Box.createVerticalStrut(10));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // create the confirm or cancel buttons panel
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(bundle.getString("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(okListener);
        buttonGrid.add(okButton);
        JButton cancelButton = new JButton(bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
        // Centres the dialog over the owner after packing; this call runs last, so it sets the
        // final position.
        setLocationRelativeTo(owner);
        setVisible(true);
    }
}
