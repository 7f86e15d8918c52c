/*
 * Helpers used before loading ads: a connectivity check that decides whether ads are loaded at
 * all, and a factory for an ad request.
 */
package com.telrivio.gkgameintelugu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;

public class AppConstants {

    /**
     * Returns true when any network reported by the ConnectivityManager is in the CONNECTED state.
     * Returns false if the service or its list is null, or if any exception is thrown.
     */
    public static boolean IsNetConnected(Context context) {
        boolean isNetConnected = false;
        ConnectivityManager conMgr;
        try {
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
                if (netInfo != null) {
                    boolean foundConnected = false;
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            foundConnected = true;
                        }
                    }
                    isNetConnected = foundConnected;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetConnected;
    }
    /**
     * Builds a request with no targeting or extra options, and each call makes a new one.
     */
    public static AdRequest adRequest() {
        return new AdRequest.Builder()
                .build();
    }

    }
