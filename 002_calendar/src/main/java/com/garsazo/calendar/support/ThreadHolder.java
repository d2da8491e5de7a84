/*
 * Synchronized holder for a task's thread, cleared by the worker and read by start.
 */
package com.garsazo.calendar.support;

final class ThreadHolder
{
  private Thread thread;
  
  final synchronized Thread getThread()
  {
    return thread;
  }
  
  final synchronized void clearThread()
  {
    thread = null;
  }
  
  ThreadHolder(Thread thread)
  {
    this.thread = thread;
  }
}
