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
import javax.swing.border.EmptyBorder;

public final class ProgressDialog extends JDialog {
	/**
	 * Creates ProgressDialog object.
	 * 
	 * @param owner parent frame
	 * @param title dialog title
	 * @param message dialog message
	 * @param maximum not used
	 */
	public ProgressDialog(JFrame owner, String title, String message, int maximum) {

		super(owner, title, true);

		/** save parameters */
		this.message = message;
		this.owner = owner;

		/** instantiate progress state object */
		tracker = new ProgressState();
	}

	/**
	 * Show progess dialog window.
	 */
	public final void showDialog() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(new JLabel(message));
		panel.add(Box.createHorizontalGlue());

		JPanel progressPanel = new JPanel();

		// create indeterminate progress bar
		progressBar = new JProgressBar(0, maximum);
		progressBar.setIndeterminate(true);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setString("");

		progressPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		progressPanel.add(progressBar);
		progressPanel.add(Box.createHorizontalGlue());

		panel.add(progressPanel);

		getContentPane().add(panel, BorderLayout.PAGE_START);

		pack();

		/** activate progress state */
		ProgressState state = tracker;

		// activate separate process and begin the specific work
		ProgressWaitTask task = new ProgressWaitTask(state);
		task.start();

		// set 1 second to refresh progress bar
		timer = new javax.swing.Timer(1000, new ProgressTimerListener(this));
		timer.start();

		pack();
		setResizable(true);
		setLocation(
				owner.getToolkit().getScreenSize().width / 2
						- (int) owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2
						- (int) owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private JFrame owner;
	Timer timer;
	ProgressState tracker;
	JProgressBar progressBar;
	private String message;
	private int maximum = 10000;
}
