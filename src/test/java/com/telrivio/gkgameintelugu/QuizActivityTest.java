/*
 * Plays quiz levels under Robolectric, building QuizActivity from Screens.level intents and
 * driving its radio group and its Next, Skip and Submit buttons. The choose helper reads the shown
 * level's JSON asset to pick the right or a wrong option, so the tests follow the asset's answers
 * rather than fixed option ids. Screens.idle advances the main looper clock, which drives the
 * countdown. The tests check the time text, its colour near the end, the result opened when time
 * runs out, and that the clock goes on after a stop and restart. Each test checks the extras of
 * the result or level list intent that the quiz starts.
 */
package com.telrivio.gkgameintelugu;

import static com.telrivio.gkgameintelugu.Screens.idle;
import static com.telrivio.gkgameintelugu.Screens.level;
import static com.telrivio.gkgameintelugu.Screens.offline;
import static com.telrivio.gkgameintelugu.Screens.opened;
import static com.telrivio.gkgameintelugu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /** Checks the option that is the answer of the shown question in the level's file (right), or another. */
    private static void choose(QuizActivity quiz, boolean right) throws Exception {
        // The label reads "Level - N" with N one-based, so stripping the prefix gives the asset
        // name; for example "Level - 1" opens level1.json.
        String level = text(quiz, R.id.txtLevel).substring("Level - ".length());
        InputStream in = quiz.getAssets().open("level" + level + ".json");
        String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String shown = text(quiz, R.id.textview01);
        // The shown question starts with its one-based number and a dot, so "5." gives 5 and the
        // array index 4.
        int number = Integer.parseInt(shown.substring(0, shown.indexOf('.')));
        String answer = new JSONObject(json).getJSONArray("categories").getJSONObject(number - 1).getString("ans");
        RadioGroup group = quiz.findViewById(R.id.radioGroup1);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            // With right true this checks the first option equal to the answer; with right false
            // it checks the first option that differs. If no option qualifies, nothing is checked.
            if (option.getText().toString().equals(answer) == right) {
                option.setChecked(true);
                return;
            }
        }
    }

    private static void click(QuizActivity quiz, int id) {
        quiz.findViewById(id).performClick();
    }

    /** A whole level, scored option by option, ending in Submit. */
    @Test
    public void aLevelIsPlayedToTheResult() throws Exception {
        // level(0) puts position 0 and inBackground false in the intent; setup() runs create,
        // start and resume.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, level(0)).setup().get();
        assertEquals("Level - 1", text(quiz, R.id.txtLevel));
        assertEquals("1.భారతదేశ రాజధాని ఏది?", text(quiz, R.id.textview01));
        assertEquals("ఢిల్లీ", text(quiz, R.id.answer12));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.adViewQuizScreen).getVisibility());

        // Next with no option checked only shows a toast and keeps the same question.
        click(quiz, R.id.nextbutton);
        assertEquals("Please select the answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1.భారతదేశ రాజధాని ఏది?", text(quiz, R.id.textview01));

        choose(quiz, true);
        click(quiz, R.id.nextbutton);
        choose(quiz, false);
        click(quiz, R.id.nextbutton);
        choose(quiz, true);
        // Skip moves on without counting the right option checked on question 3.
        click(quiz, R.id.skipbutton);
        // After a skip, Next is still shown because question 4 is not the last.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.nextbutton).getVisibility());
        choose(quiz, true);
        click(quiz, R.id.nextbutton);
        assertEquals("5.మన జాతీయ పుష్పం ఏది?", text(quiz, R.id.textview01));
        // On the fifth and last question, Next and Skip are hidden and Submit is shown.
        assertEquals(View.GONE, quiz.findViewById(R.id.nextbutton).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.skipbutton).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.submitbutton).getVisibility());

        choose(quiz, true);
        click(quiz, R.id.submitbutton);
        Intent result = opened(quiz, ResultActivity.class);
        // 3 of 5: questions 1, 4 and 5 were right, question 2 was wrong, and question 3 was
        // skipped despite a right choice.
        assertEquals(3, result.getIntExtra("correctAnswersCount", -1));
        assertEquals(0, result.getIntExtra("CURRENT_POSITION", -1));
        assertEquals(5, result.getIntExtra("questionsListSize", -1));
        // Five minutes of clock after Submit start no further activity, so the countdown opens no
        // second result.
        idle(5 * 60 * 1000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void theCountdownBlinksUnderThirtySecondsAndEndsTheQuiz() throws Exception {
        offline();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, level(14)).setup().get();
        assertEquals("Connect internet", ShadowToast.getTextOfLatestToast());
        // Offline, the quiz banner becomes INVISIBLE, where the level list uses GONE.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.adViewQuizScreen).getVisibility());
        TextView time = quiz.findViewById(R.id.tvTimeCount);
        int normal = time.getCurrentTextColor();
        idle(0);
        // The first tick, run by idle(0), shows 00:59 for position 14.
        assertEquals("00:59", time.getText().toString());
        idle(20 * 1000);
        // With about 40 seconds left, the text keeps its normal colour.
        assertEquals(normal, time.getCurrentTextColor());

        choose(quiz, true);
        click(quiz, R.id.nextbutton);
        idle(20 * 1000);
        // After 40 of the 60 seconds, under 30 remain and the text takes the colour 0xFFD32F2F.
        assertEquals(0xFFD32F2F, time.getCurrentTextColor());
        idle(20 * 1000);
        // At 60 seconds time is up, and the result opens without Submit, counting the one right
        // answer given.
        Intent result = opened(quiz, ResultActivity.class);
        assertEquals(1, result.getIntExtra("correctAnswersCount", -1));
        assertEquals(14, result.getIntExtra("CURRENT_POSITION", -1));
    }

    @Test
    public void theCountdownGoesOnAfterTheScreenIsOffAndOn() {
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, level(14)).setup();
        idle(10 * 1000);
        // The stop and restart neither open a screen nor reset the clock: 10 + 50 seconds still
        // ends the one-minute countdown below.
        quiz.pause().stop().restart().start().resume();
        assertNull(shadowOf(quiz.get()).getNextStartedActivity());

        idle(50 * 1000);
        opened(quiz.get(), ResultActivity.class);
    }

    @Test
    public void eachPositionHasItsTime() {
        // Pairs are {position, minutes}, and each neighbouring pair, such as positions 3 and 4,
        // sits on either side of a step in the limit.
        int[][] minutesByPosition = {{3, 5}, {4, 10}, {8, 10}, {9, 15}, {13, 15}};
        for (int[] pair : minutesByPosition) {
            QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, level(pair[0])).setup().get();
            idle(0);
            // A limit of m minutes shows (m-1):59 on the first tick; for example, 5 minutes gives
            // 04:59.
            assertEquals(String.format("%02d:59", pair[1] - 1), text(quiz, R.id.tvTimeCount));
            quiz.finish();
        }
    }

    @Test
    public void backAndLeavingTheAppReturnToTheLevels() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, level(0)).setup().get();
        // Back leaves the quiz for the level list.
        quiz.onBackPressed();
        opened(quiz, LevelsActivity.class);

        ActivityController<QuizActivity> left = Robolectric.buildActivity(QuizActivity.class, level(0)).setup();
        // Leaving the app opens nothing while the screen is away; the level list opens only on
        // coming back.
        left.userLeaving().pause().stop();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().start().resume();
        opened(left.get(), LevelsActivity.class);
    }
}
