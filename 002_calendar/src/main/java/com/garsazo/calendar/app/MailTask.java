/*
 * Background job that resets the shared MailState counters and flags, then performs the send by
 * constructing a MailSender and returns it.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.support.BackgroundTask;

final class MailTask extends BackgroundTask
{
  private MailState attachment;

  MailTask(MailState paramMailState)
  {
    attachment = paramMailState;
  }

  @Override
  public final Object doWork()
  {
    attachment.attempts = 0;
    attachment.sent = false;
    attachment.busy = false;
    return new MailSender(attachment);
  }
}
