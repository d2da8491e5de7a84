package com.garsazo.calendar.app;

import com.garsazo.calendar.support.BackgroundTask;

final class ProgressWaitTask extends BackgroundTask
{
  private ProgressState state;

  ProgressWaitTask(ProgressState paramProgressState)
  {
    state = paramProgressState;
  }

  @Override
  public final Object doWork()
  {
    state.progress = 0;
    state.done = false;
    state.cancelled = false;
    return new ProgressWaiter(state);
  }
}
