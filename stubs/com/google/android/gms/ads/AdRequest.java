/*
 * Stand-in for the ads SDK's ad request (play-services-ads is not served here): a builder that
 * takes the test devices and builds a request that the stand-in AdView ignores.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
