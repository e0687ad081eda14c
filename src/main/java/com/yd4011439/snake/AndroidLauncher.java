/*
 * Starts the libGDX game on Android and implements AdHandler so that game code can drive the ad
 * views. Each ad call is posted to the Android UI thread, and the view state is changed there.
 */
package com.yd4011439.snake;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements AdHandler{
	private static final String TAG = "Swift Snake";
	private final boolean loadAdd = false;
	public AdView banner;
	public InterstitialAd interstitialAd;


	protected Snake snake;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the default configuration, and the Snake is created without an AdHandler.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new Snake(), config);
	}


	@Override
	public void showBanner() {
		// Game code runs on the render thread, so the view changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Returns early when the banner is already visible so resume() is not repeated.
				// hideBanner does the same with GONE and pause().
				if(banner.getVisibility() == View.VISIBLE) return;
				banner.setVisibility(View.VISIBLE);
				banner.resume();
				Log.d(TAG, "AdMob: Show Banner");
			}
		});
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(interstitialAd.isLoaded())  interstitialAd.show();
			}
		});


	}

	@Override
	public void hideBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(banner.getVisibility() == View.GONE) return;
				banner.setVisibility(View.GONE);
				banner.pause();
				Log.d(TAG, "AdMob: Hide Banner");
			}
		});
	}
}
