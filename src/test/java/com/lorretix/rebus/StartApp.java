package com.lorretix.rebus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: launches the real MenuActivity under Robolectric and prints what its screen
 * shows. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup runs create, start and resume, so the layout is inflated and shown.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        print(menu.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown skips hidden views and views under hidden parents. Buttons and switches are
        // TextViews, so their labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Only view groups are walked into. Other views print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
