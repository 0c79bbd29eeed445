// Stand-in for Google Mobile Ads' LoadAdError (not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The ad server had no ad to serve: the only answer this stand-in gives. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
