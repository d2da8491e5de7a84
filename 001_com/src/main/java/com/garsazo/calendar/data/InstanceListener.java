/*
 * Runs a blocking accept loop on the given server socket, reading one line per connection and
 * forwarding matching lines to the Swing event thread; the loop stops once the socket is closed.
 */
package com.garsazo.calendar.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * Listens on the single-instance socket of ConfigDao and hands each
 * "EvsSclNewInstance$$<path>" line to the running copy's ConfigSource.
 *
 */
final class InstanceListener implements Runnable {

	private final ServerSocket serverSocket;

	InstanceListener(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket client = serverSocket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
				final String line = in.readLine();
				// The whole line, prefix included, is passed on; lines without the prefix, and
				// connections that close before sending a line, are dropped.
				if (line != null && line.startsWith("EvsSclNewInstance$$") && ConfigDao.configSource != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ConfigDao.configSource.openNewInstance(line);
						}
					});
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
