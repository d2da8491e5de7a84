/*
 * Shows the guide images in an undecorated, maximized frame with first, previous, play, stop, next
 * and last buttons plus a close button. The constructor binds Escape and the close listener;
 * initComponents must then be called to build the controls and show page 0. Each later page change
 * goes through showPage. It loads the language-specific resource image, stamps the page number
 * onto a copy, scales it to the screen minus reserve and swaps it into the one imageLabel. The
 * button listeners are each constructed with this frame.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.MainFrame;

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
import javax.swing.AbstractButton;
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
import javax.swing.WindowConstants;

/**
 * Full screen frame that pages through the seven quick-start guide images.
 */
public class PreviewFrame extends JFrame
{
	private ImageIcon icon;
    
    /**
     * Resource bundle loader.
     */
    Messages resources;
    private JLabel imageLabel;
    
    /**
     * Zero-based index of the page shown; showPage returns false when asked for this index, so the
     * value must stay in step with the displayed image.
     */
    int currentPage = 0;
    JButton nextButton;
    JToggleButton playButton;
    JToggleButton stopButton;
    
    Timer slideTimer = new Timer();
    
    int delay = 5;
    
	private BufferedImage image;

	/**
	 * Height and width reserved for whitespace on the sides of preview images.
	 * 200 on Mac OS X, 100 on all other operating systems.
	 */
	private int reserve = 100;
	
    private WindowListener closeListener = new PreviewCloseListener(this);

    public PreviewFrame(Messages resources)
    {
		JRootPane rootPane = this.getRootPane();
		 
		// Bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape fires whichever
		// child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    
	    ActionMap actionMap = rootPane.getActionMap();
	    actionMap.put("escape", new EscapeAction(this));
	    
    	if (PlatformUtil.isMac())
    		reserve = 200;

    	icon = new ImageIcon();
        this.resources = resources;
        slideTimer = new Timer();
        addWindowListener(closeListener);
        // Exit-on-close only lasts until initComponents, which switches the frame to
        // DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setExtendedState(Frame.MAXIMIZED_BOTH);
        // Must run before the frame becomes displayable, since Swing rejects setUndecorated on a
        // displayable frame, so this cannot move after pack or setVisible.
        setUndecorated(true);
    }

    /**
     * Builds the navigation buttons and shows the first guide page.
     */
    public final void initComponents() throws IOException
    {
		// Clearing first keeps a repeated call from stacking a second set of panels and labels.
		getContentPane().removeAll();
        
        setIconImages(PlatformUtil.getAppIcons());
        
        JPanel buttonPanelLeft = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JButton firstButton = new JButton(resources.get("button.first"));
		firstButton.setIcon(IconLoader.loadIcon("images/first16.png"));
		firstButton.addActionListener(new FirstButtonListener(this));

		JButton prevButton = new JButton(resources.get("button.prev"));
		prevButton.setIcon(IconLoader.loadIcon("images/prev162.png"));
		prevButton.addActionListener(new PrevButtonListener(this));

		nextButton = new JButton(resources.get("button.next"));
		nextButton.setIcon(IconLoader.loadIcon("images/next162.png"));
		nextButton.setHorizontalTextPosition(AbstractButton.LEFT);
		nextButton.addActionListener(new NextButtonListener(this));

		JButton lastButton = new JButton(resources.get("button.last"));
		lastButton.setIcon(IconLoader.loadIcon("images/last16.png"));
		lastButton.setHorizontalTextPosition(AbstractButton.LEFT);
		lastButton.addActionListener(new LastButtonListener(this));

		playButton = new JToggleButton(resources.get("button.play"));
		playButton.setIcon(IconLoader.loadIcon("images/play16.png"));
		playButton.addActionListener(new PlayButtonListener(this));

		stopButton = new JToggleButton(resources.get("button.stop"));
		stopButton.setIcon(IconLoader.loadIcon("images/stop16.png"));
		stopButton.addActionListener(new StopButtonListener(this));
		// Stop starts selected and disabled, showing that no slideshow is running; the ButtonGroup
		// below keeps only one of play and stop selected.
		stopButton.setSelected(true);
        stopButton.setEnabled(false);

		ButtonGroup playGroup = new ButtonGroup();
		playGroup.add(playButton);
		playGroup.add(stopButton);
		
        buttonPanel.add(firstButton);
        buttonPanel.add(prevButton);
        buttonPanel.add(playButton);
        buttonPanel.add(stopButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(lastButton);
        
        JButton cancelButton = new JButton();
        cancelButton.setContentAreaFilled(false);
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(true);
        cancelButton.setIcon(IconLoader.loadIcon("images/close16.png"));
        cancelButton.addActionListener(new CloseButtonListener(this));
        
        buttonPanelLeft.add(cancelButton);

		// Input map 2 is WHEN_IN_FOCUSED_WINDOW, so the Left and Right arrows click these buttons
		// even when another component has focus.
		InputMap imapPrev = prevButton.getInputMap(2);
		imapPrev.put(KeyStroke.getKeyStroke("LEFT"), "Prev");
		ActionMap amapPrev = prevButton.getActionMap();
		amapPrev.put("Prev", new ClickAction(prevButton));
		
		InputMap imapNext = nextButton.getInputMap(2);
		imapNext.put(KeyStroke.getKeyStroke("RIGHT"), "Next");
		ActionMap amapNext = nextButton.getActionMap();
		amapNext.put("Next", new ClickAction(nextButton));

		getContentPane().add(buttonPanelLeft,BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        
		// Page 0 is loaded here directly rather than through showPage, because currentPage starts
		// at 0 and showPage would return false for it.
		BufferedImage img = ImageIO.read(PreviewFrame.class.getResourceAsStream("/com/garsazo/calendar/support/" + guidePageImagePath(0)));
        
		// The scaling target is the screen less reserve on each axis; for example, a 1920x1080
		// screen with reserve 100 gives 1820x980.
		image = PaperDao.scaleImage(addPageNumber(0, img), (int)(screen.getWidth() - reserve), (int)(screen.getHeight() - reserve));
		
		icon = new ImageIcon(image);
        imageLabel = new JLabel(icon);
        
		getContentPane().add(imageLabel, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();

		// Maximized again after pack, which resizes the frame to its preferred size.
		setExtendedState(Frame.MAXIMIZED_BOTH);

		setVisible(true);
        validate();
        repaint();
    }

	/**
	 * Shows a single guide page.
	 * 
	 * @param zeroBasedPageNumber
	 * @return false if the page is out of range or already shown
	 */
	final boolean showPage(int zeroBasedPageNumber) throws IOException
	{
        // Valid indexes are 0 through 6, matching the seven pages counted in addPageNumber.
        if (zeroBasedPageNumber < 0 || zeroBasedPageNumber >= 7)
        	return false;
        
        if (currentPage == zeroBasedPageNumber)
        	return false;
        
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
		BufferedImage img = ImageIO.read(PreviewFrame.class.getResourceAsStream("/com/garsazo/calendar/support/" + guidePageImagePath(zeroBasedPageNumber)));
		        
		BufferedImage temp = addPageNumber(zeroBasedPageNumber, img);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        image = PaperDao.scaleImage(temp, (int)(screen.getWidth() - reserve), (int)(screen.getHeight() - reserve));
		icon = new ImageIcon(image);
        // Reuses the label created by initComponents, so that method must have run first or
        // imageLabel is null.
        imageLabel.setIcon(icon);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        validate();
        repaint();
        
        return true;
	}
	
	private String guidePageImagePath(int pageNumber)
	{
		// Only en, zh and gb have their own image sets, and any other language falls back to
		// English. For example, "zh" with page 3 gives images/qsg-zh-3.jpg, while "de" gives
		// images/qsg-en-3.jpg. The language is lowercased, so a match in any case resolves to a
		// lowercase file name.
		if (resources.getLanguage().equalsIgnoreCase("en") || resources.getLanguage().equalsIgnoreCase("zh") || resources.getLanguage().equalsIgnoreCase("gb"))
		{
			return "images/qsg-" + resources.getLanguage().toLowerCase() + "-" + pageNumber + ".jpg";
		}
		else
		{
			return "images/qsg-en-" + pageNumber + ".jpg";
		}
	}
	
	/**
	 * Returns a copy of the image with the page number ("n/7") drawn in the bottom right corner.
	 */
	private static BufferedImage addPageNumber(int index, BufferedImage input)
	{
        // Drawing onto a fresh ARGB image of the same size leaves the input image untouched.
        BufferedImage output = new BufferedImage(input.getWidth(), input.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D oc = output.createGraphics();
        oc.drawImage(input, 0, 0, null);
        oc.setPaint(Color.WHITE);
        oc.setFont(new Font(MainFrame.fontFamily, Font.BOLD, PlatformUtil.scaledSize(30)));
        
		// The index is zero-based, so index 0 reads 1/7.
		String pageNumberText = (index + 1) + "/7"; 

		FontMetrics fm = oc.getFontMetrics();
		// The text is right-aligned 5 pixels in from the edge, with its baseline 10 pixels above
		// the bottom; on an 800x600 image, text 40 pixels wide starts at x 755, y 590.
		oc.drawString(pageNumberText, output.getWidth() - fm.stringWidth(pageNumberText) - 5, output.getHeight() - 10);
        
		oc.dispose();
        
        return output;
    }
}
