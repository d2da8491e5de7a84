package com.garsazo.calendar.common;

/**
 * Launch limits of the edition nag in FontDao.checkLicense: from MIN_COUNT launches on the
 * order prompt is shown now and then, past MAX_COUNT the program asks to order and ends.
 *
 */
final class Limits {

	static final int MIN_COUNT = 10;

	static final int MAX_COUNT = 30;
}
