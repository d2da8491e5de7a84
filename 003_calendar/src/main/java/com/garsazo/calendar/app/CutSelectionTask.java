/*
 * Runnable that calls cut() on the active document's cell at that document's current row and
 * column.
 */
package com.garsazo.calendar.app;

final class CutSelectionTask
    implements Runnable
{
    private ActionDispatcher owner;

    CutSelectionTask(ActionDispatcher owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        this.owner.frame.activeDocument.cells[this.owner.frame.activeDocument.row][this.owner.frame.activeDocument.column].cut();
    }
}
