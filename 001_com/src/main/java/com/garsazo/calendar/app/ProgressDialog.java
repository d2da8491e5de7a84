/*
 * Modal dialog that shows a progress bar while a background task runs. showDialog starts a
 * ProgressTask on the shared ProgressState, then starts a one-second Swing Timer. On each tick,
 * ProgressTimerListener copies the progress into the bar and disposes the dialog once the state
 * reports it is done.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
* This class shows a gui to indicate the progress of a long running task.
*/
public final class ProgressDialog extends JDialog {
  /**
   * Started in showDialog and stopped by ProgressTimerListener once the work is done.
   */
  Timer timer;
  /**
   * Shared with the ProgressTask, which updates it while the timer reads it.
   */
  ProgressState worker;

  private String message;
  private JFrame owner;
  JProgressBar progressBar;
  /**
   * Upper bound of the bar's range; worker progress is shown against 0 to 10000.
   */
  private int maxValue = 10000;

  /**
  * Constructor.
  *
  * @param owner JFrame
  * @param title String
  * @param message String
  * @param maxValue int
  */
  public ProgressDialog(JFrame owner, String title, String message,
                        int maxValue) {
    super(owner, title, true);
    this.message = message;
    this.owner = owner;
    this.worker = new ProgressState();
  }

  /**
  * Shows the progress dialog.
  *
  */
  public final void showDialog() {
    // The user cannot close the dialog; only the timer listener ends it.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setResizable(false);

    JPanel contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.add(new JLabel(message));

    // adds an empty row
    contentPanel.add(Box.createHorizontalGlue());

    JPanel progressBarPanel = new JPanel();

    progressBar = new JProgressBar(0, maxValue);
    progressBar.setIndeterminate(true);
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    progressBar.setString("");
    progressBarPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
    progressBarPanel.add(progressBar);

    // adds an empty row
    progressBarPanel.add(Box.createHorizontalGlue());
    contentPanel.add(progressBarPanel);
    getContentPane().add(contentPanel, BorderLayout.PAGE_START);

    // starts the worker first
    pack();

    // Start the task and the timer before setVisible, because the modal setVisible call blocks
    // until the dialog is disposed.
    ProgressTask task = new ProgressTask(worker);

    task.startTask();
    timer = new Timer(1000, new ProgressTimerListener(this));
    timer.start();

    pack();
    setResizable(true);
    setLocation(owner.getToolkit().getScreenSize().width / 2 -
                owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 -
                owner.getHeight() / 2);
    setLocationRelativeTo(owner);
    setVisible(true);
  }
}
