// Stand-in for AdX's ADXConfiguration: the app id and how GDPR consent is asked.
package com.adxcorp.ads;

/**
 * Holds an app id and GDPR type, set through Builder; the GDPR type defaults to DIRECT_CONFIRM.
 */
public class ADXConfiguration {

    public enum GdprType {
        DIRECT_CONFIRM,
        POPUP_LOCATION,
        POPUP_DEBUG
    }

    private final String appId;
    private final GdprType gdprType;

    private ADXConfiguration(String appId, GdprType gdprType) {
        this.appId = appId;
        this.gdprType = gdprType;
    }

    public String getAppId() {
        return appId;
    }

    public GdprType getGdprType() {
        return gdprType;
    }

    public static class Builder {
        private String appId;
        private GdprType gdprType = GdprType.DIRECT_CONFIRM;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGdprType(GdprType gdprType) {
            this.gdprType = gdprType;
            return this;
        }

        public ADXConfiguration build() {
            return new ADXConfiguration(appId, gdprType);
        }
    }
}
