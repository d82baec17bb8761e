/*
 * Checks a 35-character license key against an MD5 digest of the user name, the application name,
 * its major version and the key's last four characters, and decodes an optional expiry date from
 * those characters. verify() normalises the key and user name fields in place before hashing, and
 * calls getExpirationDate() only once the digest matches.
 */
package com.daltevex.util.license;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.md5.MD5;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SimpleLicenseModel implements LicenseModel {

    private final ApplicationModel application;
    private String username;
    private String key;

    public SimpleLicenseModel(ApplicationModel application, String username, String key) {
        this.application = application;
        this.username = username;
        this.key = key;
    }

    public String getUsername() {
        return username;
    }

    public Date getExpirationDate() {
        // Normalised as verify() does, so the result does not depend on whether verify ran first.
        String magic = key.trim().toUpperCase().substring(31);
        int magicNumber = MD5.toInteger(magic);

        //Check if the bit number 2^4 is set
        boolean expirationDateEnabled = (magicNumber >> 4) % 2 == 1;
        if (expirationDateEnabled) {
            int days = magicNumber >> 5;
            final Calendar expirationDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
            expirationDate.setTime(new Date());

            // The remaining bits count the days from the start of the year 2000
            expirationDate.set(java.util.Calendar.YEAR, 2000);
            expirationDate.set(java.util.Calendar.MONTH, 0);
            // The lenient Calendar resolves day 0 of January as the day before 1 January, so a
            // count of 1 lands on 1 January 2000.
            expirationDate.set(java.util.Calendar.DAY_OF_MONTH, 0);

            expirationDate.set(java.util.Calendar.HOUR_OF_DAY, 0);
            expirationDate.set(java.util.Calendar.MINUTE, 0);
            expirationDate.set(java.util.Calendar.SECOND, 0);
            expirationDate.set(java.util.Calendar.MILLISECOND, 0);
            expirationDate.add(Calendar.DATE, days);

            return expirationDate.getTime();
        }

        return null;
    }

    public State verify() {
        String magic;
        String signature;

        // This test runs before trimming, so a whitespace-only key is reported as InvalidLength
        // rather than EmptyKey.
        if (key == null || key.length() <= 0) {
            return State.EmptyKey;
        }

        // Overwrites the field, so getExpirationDate() and later calls see the trimmed upper-case
        // key.
        key = key.trim().toUpperCase();

        if (key.length() != 35) {
            return State.InvalidLength;
        }

        // The key is checked before the user name, so a call with both missing returns EmptyKey; a
        // whitespace-only user name passes here and becomes empty after trimming.
        if (username == null || username.length() <= 0) {
            return State.EmptyUsername;
        }

        username = username.trim();

        magic = key.substring(31);
        // The last four key characters are part of the hashed text, so changing them changes the
        // digest the key must start with.
        signature = username + application.getName() + application.getVersionModel().getMajor() + magic;

        MD5 md5 = new MD5(signature);
        md5.calc();

        // Only a prefix match is required; the number of key characters compared is the length of
        // the toASCII text.
        if (key.startsWith(md5.toASCII())) {
            Date expirationDate = getExpirationDate();
            if (expirationDate != null) {
                // check expiration date
                final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
                today.setTime(new Date());
                today.set(java.util.Calendar.HOUR_OF_DAY, 0);
                today.set(java.util.Calendar.MINUTE, 0);
                today.set(java.util.Calendar.SECOND, 0);
                today.set(java.util.Calendar.MILLISECOND, 0);
                if (expirationDate.after(today.getTime())) {
                    return State.Valid;
                } else {
                    return State.Expired;
                }
            }

            // Without the expiry bit the key never expires.
            return State.Valid;
        } else {
            return State.InvalidKey;
        }
    }
}
