/*
 * Plays one fixed clip in the background whenever an intent carries a nonzero value under the
 * sound-id extra. The value only decides whether to play; the clip is always the one loaded in
 * onCreate. onCreate starts the asynchronous load, and onHandleIntent waits on the latch until it
 * is done.
 */
package com.lorretix.rebus;

import android.app.IntentService;
import android.content.Intent;
import android.media.SoundPool;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

public class SoundIntentService extends IntentService {

    public SoundPool soundPool;
    public int soundId;
    /**
     * Released once by the load-complete listener. IntentService runs onHandleIntent on a worker
     * thread, so waiting there does not block the main thread.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);

    public SoundIntentService() {
        super("SoundIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        soundPool = new SoundPool.Builder().build();
        // SoundPool loads the clip asynchronously; onHandleIntent waits for it before playing.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> loaded.countDown());
        soundId = soundPool.load(this, R.raw.steklo3_4, 0);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            int sound_id = intent.getIntExtra("com.lorretix.rebus.extra.soundid", 0);
            // A missing extra or a value of 0 plays nothing.
            if (sound_id != 0) {
                try {
                    loaded.await();
                } catch (InterruptedException e) {
                    // If the wait is interrupted, playback is skipped for this intent.
                    return;
                }
                soundPool.play(soundId,1,1,0, 0, 1);
            }
        }
    }
}
