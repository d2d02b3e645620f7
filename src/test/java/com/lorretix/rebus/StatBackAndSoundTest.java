/*
 * Covers the statistics screen, the back chain from puzzle to pager to interstitial, and the sound
 * service. The statistics test seeds four counters and expects each shown after a space, with the
 * total from util.Levels.count after the answered count. The back test walks from the puzzle to
 * the pager, both online and offline, then to the splash screen. The sound test checks that the
 * service waits for its sound to load and that a puzzle plays at zero volume when sound is off.
 */
package com.lorretix.rebus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatBackAndSoundTest {

    @Test
    public void statisticsShowTheStoredCounters() {
        Screens.prefs().edit().putInt("answ bought", 2).putInt("answ first try", 3)
                .putInt("right answ", 4).putInt("wrong ans", 5).commit();
        StatActivity activity = Robolectric.buildActivity(StatActivity.class).setup().get();
        int[] views = {R.id.tv_stat_answ_bought, R.id.tv_stat_answ_firsttry, R.id.tv_stat_answered, R.id.tv_stat_wrong_try};
        // With three puzzles in each of four levels, count gives 12, so the answered line reads "
        // 4 из 12".
        String[] texts = {" 2", " 3", " 4 из " + util.Levels.count(), " 5"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(views[i])).getText().toString());
        }
    }

    @Test
    public void backLeadsFromPuzzleToPagerToInterstitial() {
        RebusActivity puzzle = Robolectric.buildActivity(RebusActivity.class,
                Screens.level(RebusActivity.class, 2, 1)).setup().get();
        puzzle.onBackPressed();
        Intent pagerIntent = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(VP_activity.class.getName(), pagerIntent.getComponent().getClassName());
        assertEquals(2, pagerIntent.getIntExtra(util.Settings.EXTRA_LEVEL, -1));
        assertTrue(puzzle.isFinishing());

        VP_activity pager = Robolectric.buildActivity(VP_activity.class, pagerIntent).setup().get();
        pager.onBackPressed();
        assertEquals(SplashAd.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pager.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the pager's back press starts no activity but still finishes
        // the pager.
        shadowOf(cm).setActiveNetworkInfo(null);
        VP_activity offline = Robolectric.buildActivity(VP_activity.class, pagerIntent).setup().get();
        offline.onBackPressed();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertTrue(offline.isFinishing());

        SplashAd splash = Robolectric.buildActivity(SplashAd.class).create().get();
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void soundPlaysForTheExtraOnceLoadedAndIsMutedWhenOff() throws InterruptedException {
        for (int extra : new int[]{0, 1}) {
            Intent intent = new Intent().putExtra("com.lorretix.rebus.extra.soundid", extra);
            SoundIntentService service = Robolectric.buildIntentService(SoundIntentService.class, intent).create().get();
            // onHandleIntent runs on its own thread because the test expects it to wait for the
            // load. The 500 ms join first shows that nothing plays before the sound reports
            // loaded.
            Thread worker = new Thread(() -> service.onHandleIntent(intent));
            worker.start();
            worker.join(500);
            assertFalse(shadowOf(service.soundPool).wasResourcePlayed(R.raw.steklo3_4));
            shadowOf(service.soundPool).notifyResourceLoaded(R.raw.steklo3_4, true);
            worker.join();
            // Extra 0 must load the sound without playing it, and extra 1 must play it.
            assertEquals(extra != 0, shadowOf(service.soundPool).wasResourcePlayed(R.raw.steklo3_4));
        }

        Screens.prefs().edit().putBoolean(util.Settings.SOUND_KEY, false).commit();
        RebusActivity puzzle = Robolectric.buildActivity(RebusActivity.class).setup().get();
        puzzle.answerInput.setText(util.Levels.answers0[0]);
        puzzle.checkAnswer();
        // With sound off, the sound still plays, but at left volume 0; the test checks for that
        // rather than for no playback.
        assertEquals(0f, shadowOf(puzzle.soundPool).getResourcePlaybacks(R.raw.rigth_ans).get(0).leftVolume, 0f);
    }
}
