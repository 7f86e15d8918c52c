/*
 * Shows a splash screen for five seconds while the application object loads an interstitial, then
 * opens FirstScreenActivity either straight away or after that ad is closed.
 */
package com.telrivio.gkgameintelugu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public class SplashActivity extends Activity {
	
	private GKGameApp admobApp;
	/**
	 * Kept as a field so onDestroy can remove the pending delayed run.
	 */
	private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
			admobApp = (GKGameApp) getApplication();

			admobApp.createWallAd();
			admobApp.requestNewInterstitial();

			handler.postDelayed(new Runnable() {

				
				public void run() {
				

					// If the ad is ready it is shown and opening the home screen waits for the ad
					// to close; otherwise the home screen opens at once.
					if (admobApp.isAdLoaded()) {
						admobApp.displayLoadedAd();

						admobApp.mInterstitialAd
								.setAdListener(new AdListener() {
									public void onAdClosed() {
										
											Intent intent = new Intent(
													SplashActivity.this,
													FirstScreenActivity.class);
											startActivity(intent);
											finish();
									

									}
								});
					}
					
					else {
						Intent intent = new Intent(SplashActivity.this,
								FirstScreenActivity.class);
						startActivity(intent);
						finish();
					}

					

				}
			}, 5000);
		
			
			

	}

	@Override
	protected void onDestroy() {
		// Leaving or rotating during the delay must not open the home screen from this instance.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
