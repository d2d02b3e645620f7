package com.lorretix.rebus;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Shared settings, level data and input helpers of the game.
 */
public class util {

    /**
     * Names of the shared preferences, intent extras and keys, and the coin rules.
     */
    public static class Settings {
        /**
         * Every screen and the tests use this file, so renaming it loses the stored progress and
         * coins.
         */
        public static final String PREFS_NAME = "rebus_settings";
        public static final String EXTRA_LEVEL = "com.lorretix.rebus.extra.level";
        public static final String EXTRA_POSITION = "com.lorretix.rebus.extra.position";
        /**
         * A missing key means sound is on.
         */
        public static final String SOUND_KEY = "sound";
        // Each progress key holds the index of the level's next unsolved puzzle.
        public static final String PROGRESS_KEY_0 = "level0";
        public static final String PROGRESS_KEY_1 = "level1";
        public static final String PROGRESS_KEY_2 = "level2";
        public static final String PROGRESS_KEY_3 = "level3";

        /**
         * Level 0 pays 1 coin and level 3 pays 4.
         */
        public static int answerReward(int level) {
            return level + 1;
        }

        /**
         * Level 0 costs 3 and level 3 costs 12. With 5 coins only the level 0 answer can be
         * bought, and from level 1 (6) on the ad dialog opens.
         */
        public static int hintCost(int level) {
            return 3 * (level + 1);
        }
    }

    /**
     * The puzzles of each level: the pictures and, in the same order, their lowercase answers.
     */
    public static class Levels {
        /**
         * The index is the puzzle's position, so each picture array must match the length and
         * order of its level's answers.
         */
        public static final int[] imageIds0 = {R.drawable.rebus_0_0, R.drawable.rebus_0_1, R.drawable.rebus_0_2};
        public static final int[] imageIds1 = {R.drawable.rebus_1_0, R.drawable.rebus_1_1, R.drawable.rebus_1_2};
        public static final int[] imageIds2 = {R.drawable.rebus_2_0, R.drawable.rebus_2_1, R.drawable.rebus_2_2};
        public static final int[] imageIds3 = {R.drawable.rebus_3_0, R.drawable.rebus_3_1, R.drawable.rebus_3_2};
        /**
         * Answers must contain letters only. LetterInputFilter drops every other character, so an
         * answer with a space or hyphen could never be typed.
         */
        public static final String[] answers0 = {"красный", "синий", "серый"};
        public static final String[] answers1 = {"квадрат", "треугольник", "ромб"};
        public static final String[] answers2 = {"овал", "звезда", "крест"};
        public static final String[] answers3 = {"полоса", "точка", "кольцо"};

        /**
         * The number of puzzles of all levels.
         */
        public static int count() {
            // Counts the answer arrays, so a new level must be added here too. Four levels of 3
            // give 12.
            return answers0.length + answers1.length + answers2.length + answers3.length;
        }
    }

    /**
     * Submits the answer from the keyboard's done or enter action.
     */
    public static class KeyboardHelper {
        private final RebusActivity activity;

        public KeyboardHelper(RebusActivity activity) {
            this.activity = activity;
        }

        public void attach(int inputId) {
            refresh(activity.findViewById(inputId));
        }

        /**
         * Joins the input's action to checkAnswer again and gives the input the focus.
         */
        public void refresh(EditText input) {
            // Setting the listener replaces the previous one, so calling refresh again never
            // submits twice.
            input.setOnEditorActionListener((v, actionId, event) -> {
                // Some keyboards send only an enter key event with no done action, and the event
                // is null for plain actions. Only key-down counts, so one press does not submit
                // twice.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    activity.checkAnswer();
                    // Consuming the action keeps the editor's default handling from running.
                    return true;
                }
                return false;
            });
            input.requestFocus();
        }
    }

    /**
     * Lets letters through and drops every other character.
     */
    public static class LetterInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder letters = new StringBuilder();
            for (int i = start; i < end; i++) {
                // isLetter accepts any script, so Cyrillic and Latin pass while digits, spaces and
                // punctuation are dropped. Example: "ab1 c-д!" becomes "abcд".
                if (Character.isLetter(source.charAt(i))) {
                    letters.append(source.charAt(i));
                }
            }
            // null keeps the typed text as it is. Otherwise the letters alone replace the source
            // range, losing its spans.
            return letters.length() == end - start ? null : letters;
        }
    }
}
