package com.lorretix.rebus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: the game's preferences, screens started as the app starts them, toasts. */
class Screens {

    /**
     * The same preferences file the app uses. Robolectric clears it between tests.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(util.Settings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds the intent the way the menu and pager do: level and position as extras.
     */
    static Intent level(Class<?> screen, int level, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(util.Settings.EXTRA_LEVEL, level).putExtra(util.Settings.EXTRA_POSITION, position);
    }

    /** The text of the last custom toast, or null when none was shown. */
    static String toastText() {
        // Idle first, so toasts posted to the main looper have been shown.
        shadowOf(getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Only a toast with a custom view has one. A plain text toast would throw here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
