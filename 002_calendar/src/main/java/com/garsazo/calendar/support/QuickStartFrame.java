package com.garsazo.calendar.support;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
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

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PaperDao;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * This is the quick start frame that displays the quick start document in
 * images.
 * 
 */
public class QuickStartFrame extends JFrame {

	/**
	 * The icon for holding the image.
	 */
	ImageIcon icon;

	/**
	 * The bundle for the application.
	 */
	Messages bundle;

	/**
	 * The image label for the frame to display the image.
	 */
	JLabel imageLabel;

	/**
	 * Page index.
	 */
	int pageIndex = 0;

	/**
	 * The next page
	 */
	JButton nextButton;

	/**
	 * The Play button.
	 */
	JToggleButton playButton;

	/**
	 * The Stop button.
	 */
	JToggleButton stopButton;

	/**
	 * The timer for displaying the slide show.
	 */
	Timer slideshowTimer = new Timer();

	/**
	 * The delay between slides.
	 */
	int slideDelay = 5;

	/**
	 * The current image.
	 */
	BufferedImage currentImage;

	/**
	 * The number of pixels subtracted from the screen size when scaling the
	 * image.
	 */
	int screenMargin = 100;

	/**
	 * To listen to the window events.
	 */
	private WindowListener closeListener = new PreviewCloseListener(
			QuickStartFrame.this);

	/**
	 * The constructor.
	 */
	public QuickStartFrame(Messages bundle) {

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CancelSlideshowAction(this));

		//set up the margin
		if (PlatformUtil.isMac())
			screenMargin = 200;

		//initialize image
		icon = new ImageIcon();

		this.bundle = bundle;
		slideshowTimer = new Timer();

		this.addWindowListener(closeListener);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		this.setUndecorated(true);
	}

	/**
	 * Show the window.
	 * 
	 * @throws IOException
	 *             if the page image cannot be read.
	 */
	public final void buildLayout() throws IOException {

		getContentPane().removeAll();
		setIconImages(PlatformUtil.loadAppIcons());

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		//navigation buttons (previous and next)
		JButton firstButton = new JButton(bundle.getString("button.first"));
		firstButton
				.setIcon(IconLoader.getIcon("images/first16.png"));
		firstButton.addActionListener(new FirstPageAction(this));

		JButton prevButton = new JButton(bundle.getString("button.prev"));
		prevButton.setIcon(IconLoader.getIcon("images/prev162.png"));
		prevButton.addActionListener(new PreviousPageAction(this));

		nextButton = new JButton(bundle.getString("button.next"));
		nextButton.setIcon(IconLoader.getIcon("images/next162.png"));
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextButton.addActionListener(new NextPageAction(this));

		JButton lastButton = new JButton(bundle.getString("button.last"));
		lastButton.setIcon(IconLoader.getIcon("images/last16.png"));
		lastButton.setHorizontalTextPosition(SwingConstants.LEFT);
		lastButton.addActionListener(new LastPageAction(this));

		//slideshow buttons (start and stop a slide show)
		playButton = new JToggleButton(bundle.getString("button.play"));
		playButton.setIcon(IconLoader.getIcon("images/play16.png"));
		playButton.addActionListener(new StartSlideshowAction(this));

		stopButton = new JToggleButton(bundle.getString("button.stop"));
		stopButton.setIcon(IconLoader.getIcon("images/stop16.png"));
		stopButton.addActionListener(new StopSlideshowAction(this));
		stopButton.setSelected(true);
		stopButton.setEnabled(false);

		//create the group to ensure only one at one time can be run
		ButtonGroup confirmGroup = new ButtonGroup();
		confirmGroup.add(playButton);
		confirmGroup.add(stopButton);

		bottomPanel.add(firstButton);
		bottomPanel.add(prevButton);
		bottomPanel.add(playButton);
		bottomPanel.add(stopButton);
		bottomPanel.add(nextButton);
		bottomPanel.add(lastButton);

		//button to close 
		JButton closeButton;

		closeButton = new JButton();
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusable(false);
		closeButton.setOpaque(true);
		closeButton.setIcon(IconLoader.getIcon("images/close16.png"));
		closeButton.addActionListener(new ClosePreviewAction(this));

		topPanel.add(closeButton);

		//let the left and right cursor key to move between previous and next
		InputMap paneInput = prevButton
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		paneInput.put(KeyStroke.getKeyStroke("LEFT"), "Prev");
		prevButton.getActionMap().put("Prev", new ButtonClickAction(prevButton));

		paneInput = nextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		paneInput.put(KeyStroke.getKeyStroke("RIGHT"), "Next");
		nextButton.getActionMap().put("Next", new ButtonClickAction(nextButton));

		//add panels
		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		//add the image
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		currentImage = PaperDao.scaleImage(stampPageNumber(0,
				ImageIO.read(QuickStartFrame.class
						.getResourceAsStream("/com/garsazo/calendar/support/"
								+ getPagePath(0)))), (int) (dimension
				.getWidth() - screenMargin), (int) (dimension.getHeight() - screenMargin));

		icon = new ImageIcon(currentImage);
		imageLabel = new JLabel(icon);

		getContentPane().add(imageLabel, BorderLayout.CENTER);

		//dispose the frame when it is closed
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		pack();
		setExtendedState(JFrame.MAXIMIZED_BOTH);

		setVisible(true);
		validate();
		repaint();
	}

	/**
	 * Get the resource path of the page.
	 * 
	 * @param pageNumber
	 *            The page number.
	 * @return The resource path of the page.
	 */
	final String getPagePath(final int pageNumber) {

		if (bundle.getLanguage().equalsIgnoreCase("en")
				|| bundle.getLanguage().equalsIgnoreCase("zh")
				|| bundle.getLanguage().equalsIgnoreCase("gb"))
			return "images/qsg-" + bundle.getLanguage().toLowerCase() + "-"
					+ pageNumber + ".jpg";

		return "images/qsg-en-" + pageNumber + ".jpg";
	}

	/**
	 * Stamp the page number on the image.
	 * 
	 * @param pageNumber
	 *            The number of the page.
	 * @param image
	 *            The image.
	 * @return The stamped image.
	 */
	static BufferedImage stampPageNumber(int pageNumber, BufferedImage image) {

		BufferedImage dstImage = new BufferedImage(image.getWidth(),
				image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = dstImage.createGraphics();

		//draw the image
		g.drawImage(image, 0, 0, null);

		g.setPaint(Color.WHITE);
		g.setFont(new Font("Dialog", Font.BOLD, PlatformUtil.scaleToScreen(30)));

		//draw the string
		String string = (pageNumber + 1) + "/7";
		FontMetrics fontMetrics = g.getFontMetrics();
		int stringWidth = fontMetrics.stringWidth(string);

		int x = dstImage.getWidth() - stringWidth - 5;
		int y = dstImage.getHeight() - 10;

		g.drawString(string, x, y);

		g.dispose();

		return dstImage;
	}

	/**
	 * Show the given page if it is a valid page other than the current one.
	 * 
	 * @param pageNumber
	 *            The page number.
	 * @return true if the page was shown.
	 * @throws IOException
	 *             if the page image cannot be read.
	 */
	final boolean showPage(int pageNumber) throws IOException {

		if (pageNumber >= 0 && pageNumber < 7 && pageIndex != pageNumber) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			BufferedImage image = stampPageNumber(pageNumber,
					ImageIO.read(QuickStartFrame.class
							.getResourceAsStream("/com/garsazo/calendar/support/"
									+ getPagePath(pageNumber))));

			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
			currentImage = PaperDao.scaleImage(image,
					(int) (dimension.getWidth() - screenMargin),
					(int) (dimension.getHeight() - screenMargin));

			icon = new ImageIcon(currentImage);
			imageLabel.setIcon(icon);

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			validate();
			repaint();
			return true;
		}

		return false;
	}

	static boolean showPage(QuickStartFrame frame, int pageNumber) throws IOException { return frame.showPage(pageNumber); }
}
