/*
 * Exercises the puzzle screen under Robolectric through its real input, buttons and dialogs, then
 * checks the preferences it writes. Helpers open the screen for a level and position, submit an
 * answer with the done action, read the coin counter and answer a hint dialog by tag. The tests
 * assume empty preferences per test and a default of 5 coins under "vjyte".
 */
package com.lorretix.rebus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RebusActivityTest {

    /**
     * The test reads through the same application preferences as the activity, so values the
     * activity commits are visible here.
     */
    private final SharedPreferences prefs = Screens.prefs();

    private static ActivityController<RebusActivity> open(int level, int position) {
        return Robolectric.buildActivity(RebusActivity.class, Screens.level(RebusActivity.class, level, position)).setup();
    }

    /** Types the answer and presses the keyboard's done key. */
    private static void submit(RebusActivity activity, String answer) {
        EditText input = activity.findViewById(R.id.ed_input);
        input.setText(answer);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String coinsShown(RebusActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_money_menu)).getText().toString();
    }

    /** Clicks the hint button and answers the dialog that opens with the given button. */
    private static DialogFragment askHint(RebusActivity activity, String tag, int button) {
        activity.findViewById(R.id.ib_quest).performClick();
        // Idling the main looper runs the fragment transaction that shows the dialog, so
        // findFragmentByTag can find it.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog must be gone from the fragment manager after a press, so the same tag can be
        // opened again later.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
        return dialog;
    }

    @Test
    public void rightAnswerPaysMovesProgressAndLoadsTheNextPuzzle() {
        // Runs AsyncTask work inline, so the picture is decoded before the drawable is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RebusActivity activity = open(0, 0).get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_rebus)).getDrawable());

        // The answer is sent in upper case and must still count as right, so the match ignores
        // case.
        submit(activity, util.Levels.answers0[0].toUpperCase());
        assertEquals(1, prefs.getInt(util.Settings.PROGRESS_KEY_0, 0));
        // The default 5 coins plus the level-0 reward of 1 gives 6.
        assertEquals(5 + util.Settings.answerReward(0), prefs.getInt("vjyte", 5));
        assertEquals(1, prefs.getInt("right answ", 0));
        assertEquals(1, prefs.getInt("answ first try", 0));
        assertEquals(1, activity.position);
        assertEquals("", activity.answerInput.getText().toString());
        assertEquals("" + (5 + util.Settings.answerReward(0)), coinsShown(activity));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.rigth_ans));
    }

    @Test
    public void lastPuzzleEndsTheLevel() {
        // Level 2 has three puzzles, so last is 2 and progress must reach 3.
        int last = util.Levels.answers2.length - 1;
        RebusActivity activity = open(2, last).get();
        submit(activity, util.Levels.answers2[last]);
        assertEquals("уровень пройден!", Screens.toastText());
        assertTrue(activity.isFinishing());
        assertEquals(last + 1, prefs.getInt(util.Settings.PROGRESS_KEY_2, 0));
    }

    @Test
    public void wrongAnswerCountsAndCostsTheFirstTry() {
        RebusActivity activity = open(1, 0).get();
        submit(activity, "круг");
        assertEquals(activity.getString(R.string.wrong_answer), Screens.toastText());
        assertEquals(1, prefs.getInt("wrong ans", 0));
        assertEquals(5, prefs.getInt("vjyte", 5));
        assertEquals(0, activity.position);

        // Solving after a miss still pays the level-1 reward of 2 coins, but the answer is not
        // counted as solved on the first try.
        submit(activity, util.Levels.answers1[0]);
        assertEquals(0, prefs.getInt("answ first try", 0));
        assertEquals(5 + util.Settings.answerReward(1), prefs.getInt("vjyte", 5));
    }

    @Test
    public void emptyOrAlreadySolvedAnswersPayNothing() {
        RebusActivity activity = open(0, 0).get();
        // Empty input must write nothing and show no toast.
        submit(activity, "");
        assertTrue(prefs.getAll().isEmpty());
        assertNull(Screens.toastText());

        // Progress 2 marks puzzle 0 as already solved. Its right answer neither pays nor moves
        // progress back, though the screen still moves on to position 1.
        prefs.edit().putInt(util.Settings.PROGRESS_KEY_0, 2).commit();
        submit(activity, util.Levels.answers0[0]);
        assertEquals(2, prefs.getInt(util.Settings.PROGRESS_KEY_0, 0));
        assertFalse(prefs.contains("vjyte"));
        assertEquals(1, activity.position);
    }

    @Test
    public void inputTakesLettersOnly() {
        EditText input = open(0, 0).get().findViewById(R.id.ed_input);
        // The filter drops the digit, the spaces, the hyphen and the exclamation mark, and keeps
        // Latin and Cyrillic letters alike.
        input.setText("ab1 c-д!");
        assertEquals("abcд", input.getText().toString());
    }

    @Test
    public void puzzleSurvivesRecreation() {
        ActivityController<RebusActivity> controller = open(3, 0);
        submit(controller.get(), util.Levels.answers3[0]);
        // recreate destroys and rebuilds the activity; it must come back at position 1, not at the
        // starting intent's position 0.
        controller.recreate();
        assertEquals(3, controller.get().level);
        assertEquals(1, controller.get().position);
    }

    @Test
    public void boughtHintFillsTheAnswerAndCancelsTheReward() {
        RebusActivity activity = open(0, 0).get();
        askHint(activity, "buy dlg", DialogInterface.BUTTON_POSITIVE);
        assertEquals(util.Levels.answers0[0], activity.answerInput.getText().toString());
        // The level-0 hint costs 3, which leaves 5 − 3 = 2 coins.
        int left = 5 - util.Settings.hintCost(0);
        assertEquals(left, prefs.getInt("vjyte", 5));
        assertEquals("" + left, coinsShown(activity));
        assertEquals(1, prefs.getInt("answ bought", 0));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.cash));

        // Submitting the bought answer moves progress but pays no reward, so the coins stay at 2.
        activity.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, prefs.getInt(util.Settings.PROGRESS_KEY_0, 0));
        assertEquals(left, prefs.getInt("vjyte", 5));
    }

    @Test
    public void declinedDialogsAndLevelThreeHintChangeNothing() {
        askHint(open(0, 0).get(), "buy dlg", DialogInterface.BUTTON_NEGATIVE);
        // At level 1 the hint costs 6, more than the default 5 coins, so the ad dialog opens
        // instead of the buy dialog.
        askHint(open(1, 0).get(), "ad dialog", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getAll().isEmpty());

        // With 20 coins the level-3 cost of 12 is affordable, yet accepting shows a toast and
        // spends nothing.
        prefs.edit().putInt("vjyte", 20).commit();
        RebusActivity activity = open(3, 0).get();
        askHint(activity, "buy dlg", DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Screens.toastText());
        assertEquals(20, prefs.getInt("vjyte", 5));
        assertFalse(prefs.contains("answ bought"));
        assertEquals("", activity.answerInput.getText().toString());
    }

    @Test
    public void rewardedAdAddsFiveCoinsOnlyWhenLoaded() {
        RebusActivity activity = open(3, 0).get();
        // Level 3 costs 12 against 5 coins, so the ad dialog opens; accepting it adds 5 coins, for
        // 10.
        askHint(activity, "ad dialog", DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, prefs.getInt("vjyte", 5));
        assertEquals("10", coinsShown(activity));
        assertEquals("Добавлено 5 монет!", Screens.toastText());

        // The shown ad is used up, and nothing loads another until the screen resumes.
        askHint(activity, "ad dialog", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Не удалось загрузить рекламу,\n проверьте интернет-соединение!", Screens.toastText());
        assertEquals(10, prefs.getInt("vjyte", 5));
    }
}
