/*
 * Checks the level pager and the picture loader under Robolectric. The pager test seeds level-1
 * progress and expects a page for each solved puzzle plus the next one, a first hint toast,
 * working rewind and fast-forward buttons, and a page tap that starts the puzzle and closes the
 * pager. The second test covers the level-3 hint and a fully solved level, and the third the
 * loader's downscaling.
 */
package com.lorretix.rebus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VP_activityTest {

    private static VP_activity open(int level) {
        return Robolectric.buildActivity(VP_activity.class, Screens.level(VP_activity.class, level, 0)).setup().get();
    }

    @Test
    public void pagerShowsSolvedPuzzlesAndTheNextAndOpensOne() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Screens.prefs().edit().putInt(util.Settings.PROGRESS_KEY_1, 1).commit();
        VP_activity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.vp);
        // Progress 1 means puzzle 0 is solved, so two pages show, numbered from №1, and the pager
        // opens on the unsolved one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("№1", pager.getAdapter().getPageTitle(0));
        assertEquals("№2", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Нажмите на картинку, чтобы начать", Screens.toastText());

        activity.findViewById(R.id.ib_rew).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ib_ff).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The tag follows the pattern FragmentPagerAdapter gives the page at position 0 of this
        // pager.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        assertNotNull(((ImageView) page.getView()).getDrawable());
        page.getView().performClick();
        Intent puzzle = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebusActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(1, puzzle.getIntExtra(util.Settings.EXTRA_LEVEL, -1));
        assertEquals(0, puzzle.getIntExtra(util.Settings.EXTRA_POSITION, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintDependsOnLevelAndSolvedLevelIsCapped() {
        open(3);
        assertEquals("Вы знаете, что делать, будьте осторожны!", Screens.toastText());
        ShadowToast.reset();
        // Progress equal to the number of puzzles marks the level solved. The page count stops at
        // that number, the pager sits on the last page, and no hint toast shows.
        Screens.prefs().edit().putInt(util.Settings.PROGRESS_KEY_0, util.Levels.imageIds0.length).commit();
        ViewPager pager = open(0).findViewById(R.id.vp);
        assertEquals(util.Levels.imageIds0.length, pager.getAdapter().getCount());
        assertEquals(util.Levels.imageIds0.length - 1, pager.getCurrentItem());
        assertNull(Screens.toastText());
    }

    @Test
    public void loaderScalesThePictureDownToTheAskedSize() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new LevelImageLoader(100, 50, view, view.getContext()).execute(util.Levels.imageIds0[0]);
        shadowOf(getMainLooper()).idle();
        // Only the width is checked: for an asked size of 100 by 50, the decoded picture must come
        // out exactly 100 pixels wide.
        assertEquals(100, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
