/*
 * Background job that resets the shared ProgressState to zero, not done and not cancelled, then
 * runs ProgressWaiter, which blocks until completion.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.common.BackgroundTask;

final class ProgressWaitTask extends BackgroundTask
{
  private ProgressState state;

  ProgressWaitTask(ProgressState paramProgressState)
  {
    state = paramProgressState;
  }

  @Override
  public final Object doInBackground()
  {
    state.progress = 0;
    state.done = false;
    state.cancelled = false;
    return new ProgressWaiter(state);
  }
}
