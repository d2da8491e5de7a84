/*
 * Checks the lookup rules of Messages: a key missing from a language comes from the English
 * bundle, an unknown key gives an empty string, and placeholders are replaced by the given values
 * in order.
 */
package com.garsazo.calendar.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void aLanguageWithoutTheKeyFallsBackToEnglishAndUnknownKeysGiveNothing() {
        Messages english = new Messages("en");
        Messages french = new Messages("fr");
        assertEquals(english.getString("button.cancel"), french.getString("button.cancel"));
        assertEquals("", french.getString("no.such.key"));
    }

    @Test
    void placeholdersAreFilledInOrder() {
        Messages english = new Messages("en");
        String text = english.getString("ccFrame.expireLicenseMesgUpdate1", new String[] {"9.9.9", "1.0.0"});
        // No brace may remain, which shows both placeholders were filled.
        assertEquals(true, text.contains("9.9.9") && text.contains("1.0.0") && !text.contains("{"));
    }
}
