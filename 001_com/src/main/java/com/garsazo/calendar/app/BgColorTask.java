/*
 * Runnable that replaces the owner dialog's color picker: the previous picker is disposed, then a
 * new one bound to the triggering component is built and shown.
 */
package com.garsazo.calendar.app;

import java.awt.Component;

final class BgColorTask implements Runnable {

  private ToolbarActionListener owner;
  private final Component source;

  BgColorTask(ToolbarActionListener owner, Component source) {
    this.owner = owner;
    this.source = source;
  }

  public final void run() {
    // Needs defaults to be non-null already, since dispose is called on it unconditionally.
    owner.owner.defaults.dispose();
    owner.owner.defaults = new ColorPickerDialog(owner.owner, source, true);
    owner.owner.defaults.buildAndShow();
  }

}
