/*
 * Checks that encrypt hides the plain text, that decrypt restores it, and that encrypting the same
 * text twice gives the same string, so a stored value can be compared with a fresh encryption.
 */
package com.garsazo.calendar.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.garsazo.calendar.app.AppUtils;

class CryptoTest {

    @Test
    void storedSecretsDecryptToWhatWasEncrypted() {
        String secret = AppUtils.encrypt("s3cret pass");
        assertNotEquals("s3cret pass", secret);
        assertEquals("s3cret pass", AppUtils.decrypt(secret));
        assertEquals(secret, AppUtils.encrypt("s3cret pass"));
    }
}
