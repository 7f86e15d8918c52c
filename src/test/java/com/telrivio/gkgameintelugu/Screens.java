package com.telrivio.gkgameintelugu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helpers: the clock, the network and the screen an activity opened. */
class Screens {

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Asserts that the activity's next started intent opens the given screen, and returns it. */
    static Intent opened(Activity activity, Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the level list's row at the position, as the adapter shows it. */
    static String row(LevelsActivity levels, int position) {
        ListView list = levels.findViewById(R.id.listscreen);
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static LevelsActivity levels() {
        return Robolectric.buildActivity(LevelsActivity.class).setup().get();
    }

    static Intent level(int position) {
        return new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("CURRENT_POSITION", position).putExtra("inBackground", false);
    }
}
