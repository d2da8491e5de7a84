/*
 * Replaces the owner's shared color-picker dialog: the old one is disposed, then a new one tied to
 * the source component is built and shown.
 */
package com.garsazo.calendar.app;

import java.awt.Component;

final class TextColorTask implements Runnable {

  private ToolbarActionListener owner;
  private final Component source;

  TextColorTask(ToolbarActionListener owner, Component source) {
    this.owner = owner;
    this.source = source;
  }

  public final void run() {
    // The field must be non-null here.
    owner.owner.defaults.dispose();
    owner.owner.defaults = new ColorPickerDialog(owner.owner, source, false);
    owner.owner.defaults.buildAndShow();
  }

}
