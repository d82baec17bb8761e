/*
 * Contract for a license: verify() yields a State, alongside the licensed user name and expiry
 * date.
 */
package com.daltevex.util.license;

import java.util.Date;

public interface LicenseModel {

    State verify();

    String getUsername();

    Date getExpirationDate();

    enum State {
        Valid,
        InvalidLength,
        InvalidKey,
        EmptyUsername,
        EmptyKey,
        Expired
    }
}
