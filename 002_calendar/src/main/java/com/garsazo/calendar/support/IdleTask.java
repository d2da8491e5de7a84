/*
 * A do-nothing Runnable that BackgroundTask uses as its completion callback.
 */
package com.garsazo.calendar.support;

final class IdleTask
  implements Runnable
{
  private BackgroundTask task;
  
  IdleTask(BackgroundTask task)
  {
    this.task = task;
  }
  
  public final void run() {}
}
