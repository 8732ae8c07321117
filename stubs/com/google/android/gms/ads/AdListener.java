package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by the Maven registry): the ad events the app listens to.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
