package com.garsazo.calendar.data;

/**
 * Receives the request of a second start, which hands its document path to the
 * running copy through ConfigDao's single-instance socket.
 *
 */
public interface ConfigSource {

	void openNewInstance(String filepath);
}
