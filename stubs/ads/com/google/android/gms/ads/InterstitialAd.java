package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's full-screen ad, which no registry here serves: only the members
 * AndroidLauncher calls. No ad ever loads, so there is never one to show.
 */
public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
