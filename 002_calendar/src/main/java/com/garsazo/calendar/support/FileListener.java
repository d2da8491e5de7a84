/*
 * Callback contract for receiving a batch of files as one array.
 */
package com.garsazo.calendar.support;

import java.io.File;

public interface FileListener {
	public void handleFiles(File[] files);
}
