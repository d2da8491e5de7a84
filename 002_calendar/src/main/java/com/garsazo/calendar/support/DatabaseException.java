/*
 * Application exception for database failures, created empty, with a message, or wrapping a cause.
 */
package com.garsazo.calendar.support;

public final class DatabaseException
  extends AppException
{
  public DatabaseException() {}
  
  protected DatabaseException(String message)
  {
    super(message);
  }
  
  public DatabaseException(Throwable wrappedException)
  {
    super(wrappedException);
  }
}
