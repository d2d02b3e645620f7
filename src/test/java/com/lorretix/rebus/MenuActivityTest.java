/*
 * Drives the start screen under Robolectric and checks what it launches. Each level button must
 * start the pager with its level number and, while sound is on by default, a sound service request
 * with id 1. The statistics button starts StatActivity. After the switch is tapped off, the stored
 * setting is false, a level button starts no service, and a new menu shows the switch unchecked.
 */
package com.lorretix.rebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuOpensLevelsAndStatsAndSwitchesSound() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        int[] buttons = {R.id.bt_level0, R.id.bt_level1, R.id.bt_level2, R.id.bt_level3};
        for (int level = 0; level < buttons.length; level++) {
            menu.findViewById(buttons[level]).performClick();
            // getNextStartedActivity and getNextStartedService each take from their own queue, so
            // each click needs its own reads, or later reads would see this click's intents.
            Intent pager = shadow.getNextStartedActivity();
            assertEquals(VP_activity.class.getName(), pager.getComponent().getClassName());
            assertEquals(level, pager.getIntExtra(util.Settings.EXTRA_LEVEL, -1));
            Intent sound = shadow.getNextStartedService();
            assertEquals(SoundIntentService.class.getName(), sound.getComponent().getClassName());
            assertEquals(1, sound.getIntExtra("com.lorretix.rebus.extra.soundid", 0));
        }
        menu.findViewById(R.id.bt_stat).performClick();
        assertEquals(StatActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Switch sound = menu.findViewById(R.id.sw_sound);
        assertTrue(sound.isChecked());
        // One click flips the switch off from its default checked state, and onClick stores the
        // new value.
        sound.performClick();
        assertFalse(Screens.prefs().getBoolean(util.Settings.SOUND_KEY, true));
        menu.findViewById(R.id.bt_level2).performClick();
        assertEquals(2, shadow.getNextStartedActivity().getIntExtra(util.Settings.EXTRA_LEVEL, -1));
        assertNull(shadow.getNextStartedService());

        // The switch shows the stored setting when the menu opens again.
        assertFalse(((Switch) Robolectric.buildActivity(MenuActivity.class).setup().get()
                .findViewById(R.id.sw_sound)).isChecked());
    }
}
