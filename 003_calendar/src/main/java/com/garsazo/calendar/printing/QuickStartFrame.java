/*
 * Shows a full-screen, undecorated quick start guide of seven page images, with first, previous,
 * next, last, play and stop buttons and a close button. The constructor binds Escape and picks the
 * image margin; buildAndShow then lays out the controls and shows page 0. Each page is read as a
 * classpath resource chosen by language, stamped with its page number by drawPageNumber, and
 * scaled to the screen size less imageMargin before it goes into imageLabel. showPage repeats that
 * path for other pages, driven by the actions wired to the buttons. It needs buildAndShow to have
 * created imageLabel first.
 */
package com.garsazo.calendar.printing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.garsazo.calendar.app.MainFrame;

public class QuickStartFrame extends JFrame{
	JButton nextButton;
	JToggleButton playButton;
	JToggleButton stopButton;
	/**
	 * showPage compares against this to skip the page already shown; showPage itself never changes
	 * it.
	 */
	int currentPage = 0;
	Messages messages;
	Timer slideTimer = new Timer();
	int slideDelay = 5;
	private BufferedImage currentImage;
	private JLabel imageLabel;
	/**
	 * Pixels taken off each screen dimension before a page image is scaled; 200 on Mac.
	 */
	private int imageMargin = 100;
	private WindowListener windowListener =
		new GuideWindowListener(this);

	public QuickStartFrame(Messages messages){
		JRootPane rootPane = getRootPane();
    	
    	// Ancestor-of-focused-component binding, so Escape works whichever child has focus.
    	InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction(this));
        
        if (AppIcons.isMac()) {
        	imageMargin = 200;
        }
        
        this.pageIcon = new ImageIcon();
		this.messages = messages;
		this.slideTimer = new Timer();
		this.addWindowListener(windowListener);
		
		// Exit-on-close applies only until buildAndShow switches the frame to dispose-on-close.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setExtendedState(Frame.MAXIMIZED_BOTH);
		this.setUndecorated(true);
	}

	public final void buildAndShow() throws IOException{
		// Clears earlier content, so calling buildAndShow again does not stack duplicate panels.
		getContentPane().removeAll();
		this.setIconImages(AppIcons.iconImages());

		// Panel with close button, floated right.
		JPanel nPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Main panel with navigation buttons and label.
		JPanel mainPane = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JButton firstButton = new JButton(messages.getString("button.first"));
		firstButton.setIcon(IconLoader.loadIcon("images/first16.png"));
		firstButton.addActionListener(new FirstPageAction(this));

		JButton prevButton = new JButton(messages.getString("button.prev"));
		prevButton.setIcon(IconLoader.loadIcon("images/prev162.png"));
		prevButton.addActionListener(new PrevPageAction(this));

		nextButton = new JButton(messages.getString("button.next"));
		
		nextButton.setIcon(IconLoader.loadIcon("images/next162.png"));
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextButton.addActionListener(new NextPageAction(this));

		JButton lastButton = new JButton(messages.getString("button.last"));
		lastButton.setIcon(IconLoader.loadIcon("images/last16.png"));
		lastButton.setHorizontalTextPosition(SwingConstants.LEFT);
		lastButton.addActionListener(new LastPageAction(this));

		playButton = new JToggleButton(messages.getString("button.play"));
		playButton.setIcon(IconLoader.loadIcon("images/play16.png"));
		playButton.addActionListener(new PlayAction(this));

		stopButton = new JToggleButton(messages.getString("button.stop"));
		stopButton.setIcon(IconLoader.loadIcon("images/stop16.png"));
		stopButton.addActionListener(new StopAction(this));

		// Stop starts selected and disabled; sharing a ButtonGroup with play means at most one of
		// the two is selected.
		stopButton.setSelected(true);
		stopButton.setEnabled(false);

		ButtonGroup g = new ButtonGroup();
		g.add(playButton);
		g.add(stopButton);

		mainPane.add(firstButton);
		mainPane.add(prevButton);
		mainPane.add(playButton);
		mainPane.add(stopButton);
		mainPane.add(nextButton);
		mainPane.add(lastButton);
		
		JButton closeButton = new JButton();
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusable(false);
		closeButton.setOpaque(true);
		closeButton.setIcon(IconLoader.loadIcon("images/close16.png"));
		closeButton.addActionListener(new CloseAction(this));
		
		nPane.add(closeButton);
		
		// WHEN_IN_FOCUSED_WINDOW lets the LEFT and RIGHT keys reach these buttons' ArrowKeyAction
		// without the buttons having focus.
		final InputMap prevInputMap = prevButton.getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
		prevInputMap.put(KeyStroke.getKeyStroke("LEFT"), "Prev");
        prevButton.getActionMap().put("Prev", new ArrowKeyAction(prevButton));

        final InputMap nextInputMap = nextButton.getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        nextInputMap.put(KeyStroke.getKeyStroke("RIGHT"), "Next");
        nextButton.getActionMap().put("Next", new ArrowKeyAction(nextButton));
		
		getContentPane().add(nPane, BorderLayout.NORTH);
		getContentPane().add(mainPane, BorderLayout.SOUTH);

		BufferedImage currentPageImage = 
			ImageIO.read(QuickStartFrame.class.getResourceAsStream(
					"/com/garsazo/calendar/support/" + pageImagePath(0)));

		currentPageImage = drawPageNumber(0, currentPageImage); 

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		currentImage = HolidayDao.scaleImage(currentPageImage, (int)(dim.getWidth() - imageMargin), 
				(int)(dim.getHeight() - imageMargin));
		pageIcon = new ImageIcon(currentImage);
		imageLabel = new JLabel(pageIcon);
		getContentPane().add(imageLabel, BorderLayout.CENTER);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Maximized again after pack, which sizes the frame to its contents.
		pack();
		setExtendedState(Frame.MAXIMIZED_BOTH);
		setVisible(true);
		validate();
		repaint();
	}
	
	private ImageIcon pageIcon;
	
	final boolean showPage(int pageNum) throws IOException {
		// Accepts only page numbers 0 to 6, and returns false without doing anything for
		// out-of-range input or for the page already current.
		if(pageNum >= 0 && pageNum < 7 && currentPage != pageNum) {			
			this.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));

			BufferedImage currentPageImage = 
				ImageIO.read(QuickStartFrame.class.getResourceAsStream(
						"/com/garsazo/calendar/support/" + pageImagePath(pageNum)));

			currentPageImage = drawPageNumber(pageNum, currentPageImage); 			

			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

			currentImage = HolidayDao.scaleImage(currentPageImage, 
					(int)(dim.getWidth() - imageMargin), (int)(dim.getHeight() - imageMargin));
			pageIcon = new ImageIcon(currentImage);
			imageLabel.setIcon(pageIcon);
			this.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			validate();
			repaint();			
			
			return true;
		}else{
			return false;
		}
	}
	
	private String pageImagePath(int pageNum) {
		// Only en, zh and gb, in any case, have their own images; every other language uses the
		// English set, e.g. ZH and page 3 give images/qsg-zh-3.jpg, and de gives
		// images/qsg-en-3.jpg.
		if (messages.getLanguage().equalsIgnoreCase("en") || messages.getLanguage().equalsIgnoreCase("zh")|| messages.getLanguage().equalsIgnoreCase("gb")) {
			return "images/" 
				+ "qsg-" + messages.getLanguage().toLowerCase() 
				+ "-" + pageNum + ".jpg";
		} else {					
			return "images/" + "qsg-en-" 
				+ pageNum + ".jpg";					
		}
	}
	
	private static BufferedImage drawPageNumber(int pageNum, BufferedImage image) {
        // Draws onto a new ARGB copy, so the image that was read is left unchanged.
        BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        
        Graphics2D g2d = newImage.createGraphics();
        g2d.drawImage(image, 0, 0, null);
        g2d.setPaint(Color.WHITE);
        g2d.setFont(new Font(MainFrame.fontFamily, Font.BOLD, AppIcons.scaledSize(30)));
        
        // One-based label over a fixed total of seven, e.g. pageNum 0 gives 1/7.
        String page = (pageNum + 1) + "/7";
        
        FontMetrics fm = g2d.getFontMetrics();
        
        // Right-aligned 5 pixels from the right edge, with its baseline 10 pixels above the
        // bottom.
        g2d.drawString(page, newImage.getWidth() - fm.stringWidth(page) - 5, newImage.getHeight() - 10);
        g2d.dispose();    
        
        return newImage;
	}
}
