/*
 * Checks the trial limit on new calendars. Starting from the encrypted counter the start writes,
 * checkLimit allows trialDays minus one calls and then refuses, including on a second try. The
 * counter lives in the user preferences, so it is removed after the test.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;

class TrialManagerTest {

    @AfterEach
    void resetCounterAndCloseDatabase() throws Exception {
        Preferences.userRoot().remove("7867410931369609732");
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }

    @Test
    void pastTheTrialLimitNoNewCalendarIsAllowed() throws Exception {
        TestData.freshDataFolder();
        MainLauncher.licensed = false;
        Preferences.userRoot().put("7867410931369609732", AppUtils.encrypt("0")); // as the start sets it
        // With trialDays of 5, calls 1 to 4 pass and the fifth is refused.
        for (int i = 1; i < TrialManager.trialDays; i++)
            assertTrue(new TrialManager().checkLimit(1), "calendar " + i);
        assertFalse(new TrialManager().checkLimit(1));
        assertFalse(new TrialManager().checkLimit(1));
    }
}
