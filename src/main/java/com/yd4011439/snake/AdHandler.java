/*
 * Contract for showing or hiding a banner ad and for showing an interstitial ad.
 */
package com.yd4011439.snake;

public interface AdHandler {
    public void showBanner();
    public void showInterstitial();
    public void hideBanner();
}
