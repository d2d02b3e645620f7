/*
 * Shows the four counters RebusActivity writes to shared preferences: hints bought, answers right
 * on the first try, right answers out of util.Levels.count(), and wrong tries. A key never written
 * shows as 0.
 */
package com.lorretix.rebus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StatActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back only finishes, returning to whatever activity started this one.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stata);

        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        int value = sp.getInt("answ bought", 0);
        TextView textView = findViewById(R.id.tv_stat_answ_bought);
        textView.setText(" " + value);

        value = sp.getInt("answ first try", 0);
        textView = findViewById(R.id.tv_stat_answ_firsttry);
        textView.setText(" " + value);

        // This counter grows only when a puzzle is solved for the first time, so it is shown
        // against the total number of puzzles.
        value = sp.getInt("right answ", 0);
        textView = findViewById(R.id.tv_stat_answered);
        textView.setText(" " + value + " из " + util.Levels.count());

        value = sp.getInt("wrong ans", 0);
        textView = findViewById(R.id.tv_stat_wrong_try);
        textView.setText(" " + value);

    }
}
