/*
 * Swaps the splash window for the main frame: it hides the splash, maximises the frame or sizes
 * and centres it, shows it, and disposes the splash. StartupTask runs it on the event thread
 * through invokeAndWait.
 */
package com.garsazo.calendar.common;

import javax.swing.JFrame;

/**
 * Hides the splash screen and displays the window. Runs on the event dispatching thread.
 *
 */
final class SplashDisplayTask implements Runnable {

    private StartupDialog splash;

    private final String windowState;

    private final JFrame frame;

    private final int width;

    private final int height;

    SplashDisplayTask(StartupDialog startupDialog, String maxDimension, JFrame frame, int width, int height) {
        this.splash = startupDialog;
        this.windowState = maxDimension;
        this.frame = frame;
        this.width = width;
        this.height = height;
    }

    public final void run() {
        splash.setVisible(false);
        // "MAX" in any letter case means maximise; any other state string leaves the frame in its
        // normal state.
        if (windowState.equalsIgnoreCase("MAX")) {
            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        }
        frame.setVisible(true);
        // Zero or negative dimensions keep the frame's own size.
        if (width > 0 && height > 0) {
            frame.setSize(width, height);
            if (!windowState.equalsIgnoreCase("MAX")) {
                // Centres the frame on the screen: a 1920x1080 screen and an 800x600 frame give
                // (560, 240).
                frame.setLocation(splash.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, splash.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
            }
        }
        // Released only after the frame is showing.
        splash.dispose();
    }
}
