package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad sizes: the two that the app asks for.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
