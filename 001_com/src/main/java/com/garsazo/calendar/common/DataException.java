package com.garsazo.calendar.common;

/**
 * Throw to indicate exception or error related to database.
 *
 */
public final class DataException extends RuntimeException {

    public DataException() {
        super();
    }

    protected DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
