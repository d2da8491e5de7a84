/*
 * Checks that ReleaseNote.parse turns a history document into one note per version element, in
 * document order, each with its number, date and all its updates. Input holding only blanks must
 * give an empty list.
 */
package com.garsazo.calendar.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ReleaseNoteTest {

  @Test
  void releaseHistoryGivesEachVersionWithItsChanges() {
    ArrayList list = ReleaseNote.parse("<history>"
        + "<version><number>4.2.0</number><date>2026-11-30</date>"
        + "<update>Weekly calendars</update><update>Faster export</update></version>"
        + "<version><number>4.1.0</number><date>2025-05-01</date><update>Holidays</update></version>"
        + "</history>");
    assertEquals(2, list.size());
    ReleaseNote first = (ReleaseNote) list.get(0);
    assertEquals("4.2.0", first.getNumber());
    assertEquals("2026-11-30", first.getDate());
    // Two update elements in one version must give two entries.
    assertEquals(2, first.getUpdates().size());
    assertEquals("Holidays", ((ReleaseNote) list.get(1)).getUpdates().get(0));
    assertEquals(0, ReleaseNote.parse("  ").size());
  }
}
