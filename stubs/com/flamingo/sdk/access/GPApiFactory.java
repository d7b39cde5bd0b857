/* Stand-in for the sign-in and billing SDK, which is not rebuilt here: see README. */
package com.flamingo.sdk.access;

public class GPApiFactory {
    private static final IGPApi sApi = new StandInGPApi();

    public static IGPApi getGPApi() {
        return sApi;
    }
}
