/*
 * Follows app start under Robolectric. The launcher intent opens SplashActivity, whose GKGameApp
 * interstitial is loaded by the end of setup; at the 5-second mark the splash shows the ad, opens
 * FirstScreenActivity and finishes. The tests inspect and replace the app's shared ad object, and
 * isAdLoaded turns false once show() runs. Without a loaded ad, home still opens at 5 seconds,
 * while back followed by destroy keeps it from opening.
 */
package com.telrivio.gkgameintelugu;

import static com.telrivio.gkgameintelugu.Screens.idle;
import static com.telrivio.gkgameintelugu.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final GKGameApp app = (GKGameApp) RuntimeEnvironment.getApplication();

    /** Launcher, splash, interstitial, home, level list. */
    @Test
    public void launcherShowsTheAdAfterFiveSecondsThenHomeOpensTheLevels() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // loadAd marks the ad loaded at once, so this holds right after setup.
        assertTrue(app.isAdLoaded());

        // At 4.9 seconds nothing has opened; the next 100 ms reach the 5-second mark.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        // show() clears the loaded flag, so false here means the ad was shown.
        assertFalse(app.isAdLoaded());
        Intent home = opened(splash, FirstScreenActivity.class);
        assertTrue(splash.isFinishing());

        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, home).setup().get();
        first.findViewById(R.id.playbutton).performClick();
        opened(first, LevelsActivity.class);
    }

    @Test
    public void splashOpensHomeWithoutAnAdThatHasNotLoaded() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fresh ad replaces the one loadAd was called on, so it stays unloaded.
        app.mInterstitialAd = new InterstitialAd(app);

        idle(5000);
        opened(splash, FirstScreenActivity.class);
    }

    @Test
    public void backDuringTheSplashOpensNoHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back and destroy before 5 seconds keep the delayed home launch from starting.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        idle(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
