// Stand-in for AdX's GDPR consent holder: the consent states the SDK reports.
package com.adxcorp.gdpr;

public class ADXGDPR {

    public enum ADXConsentState {
        UNKNOWN,
        CONFIRMED,
        DENIED,
        NOT_REQUIRED
    }
}
