/*
 * Runs the start screen. View clicks arrive in onClick, which tells them apart by id. The four
 * level buttons call openLevel with 0 to 3, the statistics button starts StatActivity, and the
 * sound switch writes its checked state to the shared preferences. onCreate reads that preference
 * to set the switch, and openLevel reads it on every tap, so a change applies at once.
 */
package com.lorretix.rebus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: a button per level opens its pager, one opens the statistics, and a switch
 * turns the sound on and off.
 */
public class MenuActivity extends AppCompatActivity {

    public static final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    private void openLevel(int level) {
        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        // The default true means sound plays until the switch has been turned off once. While
        // sound is on, a request with sound id 1 goes to SoundIntentService before the pager
        // starts.
        if (sp.getBoolean(util.Settings.SOUND_KEY, true)) {
            Intent sound = new Intent(this, SoundIntentService.class);
            sound.putExtra("com.lorretix.rebus.extra.soundid", 1);
            startService(sound);
        }
        Intent intent = new Intent(this, VP_activity.class);
        intent.putExtra(util.Settings.EXTRA_LEVEL, level);
        startActivity(intent);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_level0: openLevel(0); break;
            case R.id.bt_level1: openLevel(1); break;
            case R.id.bt_level2: openLevel(2); break;
            case R.id.bt_level3: openLevel(3); break;
            case R.id.bt_stat: startActivity(new Intent(this, StatActivity.class)); break;
            case R.id.sw_sound:
                getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE).edit()
                        .putBoolean(util.Settings.SOUND_KEY, ((Switch) v).isChecked()).apply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        ((Switch) findViewById(R.id.sw_sound)).setChecked(sp.getBoolean(util.Settings.SOUND_KEY, true));
    }
}
