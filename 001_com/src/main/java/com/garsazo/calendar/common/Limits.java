package com.garsazo.calendar.common;

/**
 * Limits of the edition nag in FontDao.checkLicense, which counts its calls (each new calendar and
 * PNG export) in CONFIG CACHE_SIZE: from MIN_COUNT on the order prompt is shown now and then (more
 * often as the count grows), past MAX_COUNT the program asks to order and ends.
 *
 */
final class Limits {

	static final int MIN_COUNT = 10;

	static final int MAX_COUNT = 30;
}
