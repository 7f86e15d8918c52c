/*
 * Holds one interstitial ad object for the whole process and wraps its create, load, check and
 * show calls. createWallAd must run before the other three, because they dereference the field.
 */
package com.telrivio.gkgameintelugu;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The Application. Holds the app-wide interstitial that SplashActivity creates, requests and shows.
 */
public class GKGameApp extends Application {

    /**
     * Public and null until createWallAd runs; StartTest replaces it directly with a fresh,
     * unloaded ad.
     */
    public InterstitialAd mInterstitialAd;

    public void createWallAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add));
    }

    public void requestNewInterstitial() {
        mInterstitialAd.loadAd(AppConstants.adRequest());
    }

    public boolean isAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public void displayLoadedAd() {
        mInterstitialAd.show();
    }
}
