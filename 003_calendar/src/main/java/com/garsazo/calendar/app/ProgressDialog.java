package com.garsazo.calendar.app;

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

/**
 * defines a progress dialog using a progress bar.
 */
public final class ProgressDialog extends JDialog {
	/**
	 * holds the parent frame.
	 */
	private JFrame owner;
	
	/**
	 * holds the progress bar.
	 */
	JProgressBar progressBar;
	
	/**
	 * holds the maximum value.
	 */
	private int maxValue;
	
	/**
	 * holds the poll timer.
	 */
	Timer pollTimer;
	
	/**
	 * holds the import progress.
	 */
	ImportProgress progress;
	
	/**
	 * holds the dialog message.
	 */
	private String message;
	
	/**
	 * creates a progress dialog.
	 * 
	 * @param owner the parent frame.
	 * @param title the dialog title.
	 * @param message the dialog message.
	 * @param maxValue not used; the progress bar maximum is always 10000.
	 */
	public ProgressDialog(JFrame owner, String title, String message,
			int maxValue) {
		super(owner, title, true);
		
		this.maxValue = 10000;
		this.message = message;
		this.owner = owner;
		
		progress = new ImportProgress();
	}
	
	/**
	 * shows the dialog.
	 */
	public final void showDialog() {
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		
		JPanel containPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		containPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		containPanel.setLayout(new BoxLayout(containPanel, BoxLayout.Y_AXIS));
		containPanel.add(new JLabel(message));
		containPanel.add(Box.createHorizontalGlue());
		
		JPanel progressPanel = new JPanel();
		progressBar = new JProgressBar(0, maxValue);
		progressBar.setIndeterminate(true);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setString("");
		
		progressPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		progressPanel.add(progressBar);
		progressPanel.add(Box.createHorizontalGlue());
		containPanel.add(progressPanel);
		getContentPane().add(containPanel, "First");
		pack();
		
		ImportRunner runner = new ImportRunner(progress);
		runner.execute();
		
		pollTimer = new Timer(1000, new ProgressTimerListener(this));
		pollTimer.start();
		
		pack();
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 -
				(owner.getWidth() / 2),
				owner.getToolkit().getScreenSize().height / 2 -
				(owner.getHeight() / 2));
		setLocationRelativeTo(owner);
		setVisible(true);	
	}
}
