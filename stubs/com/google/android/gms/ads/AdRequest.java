package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's ad request (the SDK is not served here). The stand-in has no
 * ad to fill a request unless a test calls setTestFill(true).
 */
public class AdRequest {
    static boolean fill;

    private AdRequest() {
    }

    /** Only a test's own call sets this. */
    public static void setTestFill(boolean testFill) {
        fill = testFill;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
