/*
 * Worker body that runs doWork, then always clears the task's thread, then posts the callback to
 * the event thread only if doWork did not throw.
 */
package com.garsazo.calendar.support;

import javax.swing.SwingUtilities;

final class TaskRunner
  implements Runnable
{
  private BackgroundTask task;
  private final Runnable callback;
  
  TaskRunner(BackgroundTask task, Runnable callback)
  {
    this.task = task;
    this.callback = callback;
  }
  
  public final void run()
  {
    try
    {
      task.doWork();
    }
    finally
    {
      task.threadHolder.clearThread();
    }
    SwingUtilities.invokeLater(callback);
  }
}
