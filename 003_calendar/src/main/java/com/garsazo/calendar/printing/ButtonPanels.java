package com.garsazo.calendar.printing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.garsazo.calendar.app.MainFrame;

public class ButtonPanels {
	
	/**
	 * Pads the component, then places it in a ScrollPanel with its border removed.
	 */
	public static ScrollPanel wrapComponent(JComponent component){	    
		ScrollPanel scrollPanel = new ScrollPanel(wrapWithPadding(component,false));
        scrollPanel.setBorder(null);
		return scrollPanel;
	}
	
	/**
	 * Build a panel with a row of up to three buttons.
	 */
	public static JPanel buttonRow(final JButton ... buttons) {
		final JPanel buttonPanel = new JPanel();
		
		// With the row count fixed at one, GridLayout ignores the column count of 2 and adds
		// columns as needed. All shown buttons therefore sit in one row at equal widths with
		// 5-pixel gaps.
		final JPanel inner = new JPanel(new GridLayout(1, 2, 5, 5));
		
		// Show the buttons in reverse order on Mac.
		if (AppIcons.isMac()) {
			// Only the first three buttons are used, and null entries are skipped. Buttons A, B, C
			// show here as C, B, A.
			for (int index = Math.min(buttons.length, 3) - 1; index >= 0; index--) {
				final JButton button = buttons[index];
				
				if (button != null) {
                    // The flat look applies only when windowMode is FLAT in any letter case or
                    // exactly DARK, and only to buttons that do not paint focus.
                    if ((MainFrame.windowMode.equalsIgnoreCase("FLAT") || MainFrame.windowMode.equals("DARK")) 
                    		&& !button.isFocusPainted()) {
                        button.setUI(new FlatButtonUI());
                    }
					inner.add(button);
				}
			}
		} else {
			for (int index = 0; index < Math.min(buttons.length, 3); index++) {
				final JButton button = buttons[index];
				
				if (button != null) {
                    if ((MainFrame.windowMode.equalsIgnoreCase("FLAT") || MainFrame.windowMode.equals("DARK")) 
                    		&& !button.isFocusPainted()) {
                        button.setUI(new FlatButtonUI());
                    }
					inner.add(button);
				}
			}
		}
		
		buttonPanel.add(inner);

		
		return wrapWithPadding(buttonPanel,false);
	}
	
	/**
	* @param button <code>JButton</code> to be placed in the panel.
	* @return The <code>JPanel</code> containing the specified button.
	*/
	public static JPanel singleButtonPanel(final JButton button) {
		return buttonPanel(button, null);
	}
	
	/**
	* @param leftButton <code>JButton</code> to be placed in the panel.
	* @param rightButton <code>JButton</code> to be placed in the panel, may be null.
	* @return The <code>JPanel</code> containing the specified buttons.
	*/
	public static JPanel buttonPanel(
			final JButton leftButton, final JButton rightButton) {
		
		final JPanel buttonPanel = new JPanel(new FlowLayout(LayoutDirection.buttonAlignment));

		final JPanel inner = new JPanel(new GridLayout(1, 2, 5, 5));
		
        // leftButton must not be null: flat modes dereference it here, and every mode adds it to
        // the panel.
        if (MainFrame.windowMode.equalsIgnoreCase("FLAT") || MainFrame.windowMode.equals("DARK")) {
            if (!leftButton.isFocusPainted()) {
                leftButton.setUI(new FlatButtonUI());
            }
            if (rightButton!=null && !rightButton.isFocusPainted()) {
                rightButton.setUI(new FlatButtonUI());
            }
        }

		// Show the buttons in reverse order on Mac.
		if (AppIcons.isMac()) {
			if (rightButton != null) {
				inner.add(rightButton);
			}
						
			inner.add(leftButton);

		} else {
			inner.add(leftButton);
			if (rightButton != null) {
				inner.add(rightButton);
			}
		}
		buttonPanel.add(inner);
		
		return wrapWithPadding(buttonPanel,false);
	}
	
	
	/**
	 * Adds 10 pixels above and below and 15 at each side.
	 */
	private static JPanel wrapWithPadding(final JComponent component,final boolean isListhightset) {
	    final JPanel anchorPanel = new JPanel(new BorderLayout());
		anchorPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
		anchorPanel.add(component, BorderLayout.CENTER);

		// Stretch it out vertically and abut it to the top. This code is to 
		// prevent the inner component from spreading out vertically when in
		// a BorderLayout.CENTER.
		final JPanel outer = new JPanel(new BorderLayout());
		outer.add(anchorPanel, BorderLayout.NORTH);
		
		return outer;
	}
	
	
	private String selectQuery = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";
	
	private String updateQuery = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";
	
	private String insertQuery = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";

	/**
	 * Gets the next UUID from the uuidgenerator table.
	 *
	 * @param conn Connection
	 * @param column String
	 * @return long
	 * @throws CalendarException
	 */
	public long nextUuid(final Connection conn, final String column)
			throws CalendarException {
				
		// A uuid_class with no row yet stores and returns 100. Each later call returns the stored
		// value plus one and stores that value, giving 100, 101, 102.
		long newUuid = 100;
		
		// The select and the update or insert run as separate statements on the caller's
		// connection. Any SQLException is rethrown as a CalendarException.
		try {
			final PreparedStatement selectStmt = conn.prepareStatement(selectQuery);
			selectStmt.setString(1, column);
			
			final ResultSet resultset = selectStmt.executeQuery();
			
			if (resultset.next()) {
				newUuid = resultset.getLong("uuid") + 1;
				
				try {
					final PreparedStatement updateStmt = conn.prepareStatement(updateQuery);
					updateStmt.setLong(1, newUuid);
					updateStmt.setString(2, column);
					
					updateStmt.executeUpdate();
					
					updateStmt.close();
				} catch (final SQLException sql) {
					throw new CalendarException(sql);
				}
				

			} else {
				try {
					final PreparedStatement insertStmt =
						conn.prepareStatement(insertQuery);
					insertStmt.setString(1, column);
					insertStmt.setLong(2, 100);
					
					insertStmt.executeUpdate();
					
					insertStmt.close();
				} catch (final SQLException sql) {
					throw new CalendarException(sql);
				}				
			}
			
			resultset.close();
			
			selectStmt.close();
		} catch (final SQLException sql) {
			throw new CalendarException(sql);
		}
		
		return newUuid;
	}


}
