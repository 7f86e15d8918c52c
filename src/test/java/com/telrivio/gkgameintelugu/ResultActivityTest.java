/*
 * Checks the result screen built from the three extras a quiz passes: position, right answers and
 * question count. The percentage is right answers over questions times 100, for example 3 of 5
 * gives 60.0. It is shown and stored in DbHelper under level id position + 1, and a lower score
 * leaves a higher stored one in place. The button under the score reads Next Level or Try Again
 * and starts QuizActivity at the next or the same position, the retry only after the interstitial
 * close callback runs. The last position shows no such button.
 */
package com.telrivio.gkgameintelugu;

import static com.telrivio.gkgameintelugu.Screens.idle;
import static com.telrivio.gkgameintelugu.Screens.level;
import static com.telrivio.gkgameintelugu.Screens.levels;
import static com.telrivio.gkgameintelugu.Screens.offline;
import static com.telrivio.gkgameintelugu.Screens.opened;
import static com.telrivio.gkgameintelugu.Screens.row;
import static com.telrivio.gkgameintelugu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Builds the screen with the extras QuizActivity sends, always with 5 questions, so 4 right
     * gives 80.0 and 2 right gives 40.0.
     */
    private static ResultActivity result(int position, int correct) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("CURRENT_POSITION", position).putExtra("correctAnswersCount", correct)
                .putExtra("questionsListSize", 5);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** A passed level is stored, shown on the list, and unlocks the next one. */
    @Test
    public void aPassedLevelIsKeptAndOpensTheNext() {
        // Offline, the level click opens the quiz at once, so opened can take its intent without
        // idling.
        offline();
        LevelsActivity levels = levels();
        ListView list = levels.findViewById(R.id.listscreen);
        shadowOf(list).performItemClick(0);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, opened(levels, QuizActivity.class))
                .setup().get();
        // These ids are the right options for questions 1 to 3; question 4 is skipped and question
        // 5 is submitted unanswered, which gives 3 of 5.
        int[] right = {R.id.answer12, R.id.answer11, R.id.answer13};
        for (int id : right) {
            ((RadioGroup) quiz.findViewById(R.id.radioGroup1)).check(id);
            quiz.findViewById(R.id.nextbutton).performClick();
        }
        quiz.findViewById(R.id.skipbutton).performClick();
        quiz.findViewById(R.id.submitbutton).performClick();

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, opened(quiz, ResultActivity.class))
                .setup().get();
        assertEquals("Level of percentage  ", text(result, R.id.scoreresulttext));
        assertEquals("60.0 % ", text(result, R.id.scoreresulttext1));
        Button next = result.findViewById(R.id.nextquestion);
        // At 60 percent the button reads Next Level and starts position 1.
        assertEquals("Next Level", next.getText().toString());
        next.performClick();
        assertEquals(1, opened(result, QuizActivity.class).getIntExtra("CURRENT_POSITION", -1));

        levels = levels();
        list = levels.findViewById(R.id.listscreen);
        // The stored 60.0 shows on the first row and unlocks position 1, which opens at once
        // because the network is still off.
        assertEquals("Level 1 : 60.0% Completed", row(levels, 0));
        shadowOf(list).performItemClick(1);
        assertEquals(1, opened(levels, QuizActivity.class).getIntExtra("CURRENT_POSITION", -1));
    }

    @Test
    public void aLowerScoreKeepsTheBestAndRetriesAfterTheInterstitial() {
        // Building the level list first seeds the table that the results write to.
        levels();
        result(2, 4);
        ResultActivity lower = result(2, 2);
        assertEquals("40.0 % ", text(lower, R.id.scoreresulttext1));
        // Position 2 writes to id 3; the lower 40 percent is shown, but the stored 80 is kept.
        assertEquals(80.0, new DbHelper(lower).getPercentageById(3), 0);

        Button retry = lower.findViewById(R.id.nextquestion);
        // 40 percent gives Try Again, where 60 gave Next Level.
        assertEquals("Try Again", retry.getText().toString());
        retry.performClick();
        // The retry waits for the interstitial's posted close callback, so nothing starts until
        // idle(0).
        assertNull(shadowOf(lower).getNextStartedActivity());
        idle(0);
        Intent again = opened(lower, QuizActivity.class);
        assertEquals(2, again.getIntExtra("CURRENT_POSITION", -1));
        // The retry intent carries inBackground false.
        assertEquals(false, again.getBooleanExtra("inBackground", true));
    }

    @Test
    public void noneRightScoresZero() {
        levels();
        ResultActivity result = result(0, 0);
        // 0 of 5 shows 0.0 and stores 0.0 at id 1.
        assertEquals("0.0 % ", text(result, R.id.scoreresulttext1));
        assertEquals(0.0, new DbHelper(result).getPercentageById(1), 0);
    }

    @Test
    public void theLastLevelHasNoNextAndQuitGoesHome() {
        // Position 14 is the last of the 15 levels, so even 5 of 5 shows no Next button.
        ResultActivity result = result(14, 5);
        assertEquals(View.GONE, result.findViewById(R.id.nextquestion).getVisibility());
        // Quit leads to the home screen.
        result.findViewById(R.id.quit).performClick();
        opened(result, FirstScreenActivity.class);
    }
}
