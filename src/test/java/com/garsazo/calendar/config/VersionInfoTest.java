package com.garsazo.calendar.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class VersionInfoTest {

  @Test
  void releaseHistoryGivesEachVersionWithItsChanges() {
    ArrayList list = VersionInfo.parse("<history>"
        + "<version><number>4.2.0</number><date>2026-11-30</date>"
        + "<update>Weekly calendars</update><update>Faster export</update></version>"
        + "<version><number>4.1.0</number><date>2025-05-01</date><update>Holidays</update></version>"
        + "</history>");
    assertEquals(2, list.size());
    VersionInfo first = (VersionInfo) list.get(0);
    assertEquals("4.2.0", first.getNumber());
    assertEquals("2026-11-30", first.getDate());
    assertEquals(2, first.getUpdates().size());
    assertEquals("Holidays", ((VersionInfo) list.get(1)).getUpdates().get(0));
    assertEquals(0, VersionInfo.parse("  ").size());
  }
}
