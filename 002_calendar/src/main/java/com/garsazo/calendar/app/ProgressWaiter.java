/*
 * Blocks the calling thread in its constructor until the shared state is done or cancelled.
 */
package com.garsazo.calendar.app;

final class ProgressWaiter
{
  private ProgressState state;

  // Advances the progress by random steps until done or cancelled
  ProgressWaiter(ProgressState paramProgressState)
  {
    state = paramProgressState;
    while ((!paramProgressState.cancelled) && (!paramProgressState.done))
      try
      {
        Thread.sleep(500L);
        // Each half-second step adds 0 to 499, because the compound assignment truncates to int,
        // so reaching 1000 takes at least three steps; the value is then clamped to maxProgress.
        paramProgressState.progress += Math.random() * 500.0D;
        if (paramProgressState.progress >= paramProgressState.maxProgress)
        {
          paramProgressState.done = true;
          paramProgressState.progress = paramProgressState.maxProgress;
        }
      }
      catch (InterruptedException localInterruptedException)
      {
      }
  }
}
