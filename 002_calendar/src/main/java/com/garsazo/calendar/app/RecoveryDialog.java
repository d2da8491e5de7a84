package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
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

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class RecoveryDialog extends JDialog {
    JFrame owner;             // to keep owner handle
    Messages bundle;          // internationalized bundle to show text messages
    JTextField questionField; // user's recovery question
    JTextField answerField;   // user's recovery answer
    boolean confirmed;        // to inform the owner the question & answer have been saved

    private String question; // keep old question for recovery purpose
    private String answer;   // keep old answer for recovery purpose
    private ActionListener saveListener;   // listen to save button
    private ActionListener cancelListener; // listen to cancel button

    // constructor
    public RecoveryDialog(JFrame owner, // parent frame
                          Messages bundle) { // language bundle
        super(owner, "" ,true);
 
        // "Escape" key for closing the dialog
        JRootPane rootPane = this.getRootPane();
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),"escape");
        ActionMap aMap = rootPane.getActionMap();
        aMap.put("escape", new EscapeKeyAction2(this));
        
        question = "";
        answer = "";
        questionField = new JTextField(20);
        answerField = new JTextField(20);
        confirmed = false;

        // add listener
        saveListener = new SaveRecoveryListener(this);
        cancelListener = new CancelRecoveryListener(this);

        // assign request
        this.owner = owner;
        this.bundle = bundle;

        try {
            Connection conn = AppUtil.openCalendarDatabase();
            LicenseRecord rec = new LicenseRecord();
            // populate question
            rec.setName("SID3");
            rec.load(conn);
            question = rec.getValue();
            if (question.length() > 0) {
                question = AppUtil.decryptByPlatform(question);
            }
            // populate answer
            rec.setName("SID4");
            rec.load(conn);
            answer = rec.getValue();
            if (answer.length() > 0) {
                answer = AppUtil.decryptByPlatform(answer);
            }
            conn.close();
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
        setTitle(bundle.getString("recoveryFrame.recover"));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.PAGE_AXIS));
        // message panel
        JPanel msgPanel;
        msgPanel = AppUtil.createMessagePanel(bundle, "textMesg.recover");
        mainPanel.add(msgPanel);
        // recover panel
        JPanel recPanel = new JPanel(new ColumnLayout());
        recPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        recPanel.add(new JLabel(bundle.getString("recoveryFrame.question")+" : "));
        // set the question into the field
        questionField.setText(question);
        recPanel.add(questionField);
        recPanel.add(new JLabel(bundle.getString("recoveryFrame.answer")+" : "));
        // set the answer into the field
        answerField.setText(answer);
        recPanel.add(answerField);
        mainPanel.add(recPanel);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // create the save or cancel buttons panel
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(bundle.getString("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonGrid.add(saveButton);
        JButton cancelButton = new JButton(bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    // to check if the user has changed the recovery question & answer
    public final boolean isConfirmed() { return confirmed; }
}
