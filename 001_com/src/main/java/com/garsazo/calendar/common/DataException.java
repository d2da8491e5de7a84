package com.garsazo.calendar.common;

/**
 * Throw to indicate exception or error related to database.
 *
 */
public final class DataException extends com.garsazo.calendar.common.BaseException {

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
