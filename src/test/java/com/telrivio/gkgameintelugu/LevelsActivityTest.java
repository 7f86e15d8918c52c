/*
 * Drives the level list under Robolectric and checks it against the level table read through
 * DbHelper. Tests write a percentage with DbHelper and then build a new LevelsActivity, because
 * only a fresh list re-reads the table. Position 3 stays locked while the row before it holds 59
 * percent, and it opens at 60. Online, opening the first level waits for the interstitial close
 * callback, which runs only when the main looper is idled. Offline, the banner is hidden and a
 * toast asks for internet.
 */
package com.telrivio.gkgameintelugu;

import static com.telrivio.gkgameintelugu.Screens.idle;
import static com.telrivio.gkgameintelugu.Screens.levels;
import static com.telrivio.gkgameintelugu.Screens.offline;
import static com.telrivio.gkgameintelugu.Screens.opened;
import static com.telrivio.gkgameintelugu.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    /**
     * Clicks through the ListView shadow, which calls the list's item click listener with the
     * position, as a tap would.
     */
    private static void click(LevelsActivity levels, int position) {
        ListView list = levels.findViewById(R.id.listscreen);
        shadowOf(list).performItemClick(position);
    }

    /** The first launch seeds the table from the asset, later launches read it. */
    @Test
    public void firstLaunchCopiesTheLevelsAndLaterLaunchesReadThem() {
        LevelsActivity first = levels();
        ListView list = first.findViewById(R.id.listscreen);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Level 1", row(first, 0));
        assertEquals("Level 15", row(first, 14));
        assertEquals(View.VISIBLE, first.findViewById(R.id.adViewListAllScreen).getVisibility());

        DbHelper db = new DbHelper(first);
        assertEquals("Level 3", db.getAllLevels().get(2).getLevel());
        // Ids start at 1 while list positions start at 0: position 2 holds id 3.
        assertEquals(3, db.getAllLevels().get(2).getID());
        // Writing by id 1 changes the first row, but the open list keeps its old text until a new
        // activity reads the table.
        db.updatePercentageById(1, 60.0);

        LevelsActivity again = levels();
        // Still 15 after a second launch, so the seeding does not insert the rows again.
        assertEquals(15, db.getAllLevels().size());
        assertEquals("Level 1 : 60.0% Completed", row(again, 0));
        assertEquals("Level 2", row(again, 1));
    }

    @Test
    public void offlineHidesTheBannerAndAsksForInternet() {
        offline();
        LevelsActivity levels = levels();
        assertEquals(View.GONE, levels.findViewById(R.id.adViewListAllScreen).getVisibility());
        assertEquals("Connect internet", ShadowToast.getTextOfLatestToast());
    }

    /** The first level opens after the interstitial closes. */
    @Test
    public void firstLevelOpensAfterTheInterstitial() {
        LevelsActivity levels = levels();
        click(levels, 0);
        // The click starts nothing by itself: the quiz opens from the interstitial's close
        // callback, which is posted to the main looper and runs on idle(0).
        assertNull(shadowOf(levels).getNextStartedActivity());
        idle(0);
        assertEquals(0, opened(levels, QuizActivity.class).getIntExtra("CURRENT_POSITION", -1));
        assertTrue(levels.isFinishing());
    }

    @Test
    public void aLevelStaysLockedUntilThePreviousOneReachesSixty() {
        LevelsActivity levels = levels();
        // Id 3 is the third level, so 59 percent there leaves position 3, the fourth row, locked.
        new DbHelper(levels).updatePercentageById(3, 59.0);
        levels = levels();

        click(levels, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Level  3 ను 60% తో పూర్తి చేసి, అప్పుడు ఈ  Level  ప్రారంభించండి.",
                shadowOf(dialog).getMessage().toString());
        assertEquals("GK Game in Telugu", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button only dismisses it, and no quiz starts afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(levels).getNextStartedActivity());

        new DbHelper(levels).updatePercentageById(3, 60.0);
        levels = levels();
        // With the network off, the click on the now unlocked row opens the quiz at once, with no
        // idle step.
        offline();
        click(levels, 3);
        assertEquals(3, opened(levels, QuizActivity.class).getIntExtra("CURRENT_POSITION", -1));
    }

    @Test
    public void backReturnsHome() {
        LevelsActivity levels = levels();
        levels.onBackPressed();
        // The opened helper asserts that back starts the home screen.
        opened(levels, FirstScreenActivity.class);
    }
}
