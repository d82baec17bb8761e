/*
 * Checks the State that each refusal path of SimpleLicenseModel.verify gives, and that the expiry
 * date read from a key ignores letter case.
 */
package com.daltevex.util.license;

import static org.junit.Assert.assertEquals;

import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.util.license.LicenseModel.State;

import org.junit.Test;

/**
 * Refusals only: no valid key is made.
 */
public class SimpleLicenseModelTest {

    private final SimpleApplicationModel app = new SimpleApplicationModel("Cartorama", "Daltevex", "2.0.0", SimpleLicenseModelTest.class, "2002");

    private State verify(String user, String key) {
        return new SimpleLicenseModel(app, user, key).verify();
    }

    @Test
    public void badKeysAreRefused() {
        String madeUp = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789ABC";
        // 35 characters pass the length check, as the InvalidKey results below show, while 6
        // characters fail it.
        assertEquals(35, madeUp.length());
        assertEquals(State.EmptyKey, verify("alice", ""));
        // Null is treated like the empty key.
        assertEquals(State.EmptyKey, verify("alice", null));
        assertEquals(State.InvalidLength, verify("alice", "ABCDEF"));
        assertEquals(State.EmptyUsername, verify("", madeUp));
        assertEquals(State.InvalidKey, verify("alice", madeUp));
        // Padded to 38 characters, yet the result is still InvalidKey rather than InvalidLength,
        // so the surrounding spaces are not counted.
        assertEquals(State.InvalidKey, verify("alice", "  " + madeUp.toLowerCase() + " "));
    }

    @Test
    public void expiryIsReadFromTheNormalisedKey() {
        // The last four characters set the expiry flag and one day after the epoch.
        String key = "ABCDEFGHJKLMNPQRSTUVWXYZ2345678" + "AABS";
        assertEquals(35, key.length());
        // The lowercase key must give the same date as the uppercase one.
        assertEquals(new SimpleLicenseModel(app, "alice", key).getExpirationDate(),
                new SimpleLicenseModel(app, "alice", key.toLowerCase()).getExpirationDate());
    }
}
