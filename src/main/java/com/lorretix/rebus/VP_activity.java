/*
 * Shows the puzzles of one level as swipeable pages, one LevelPageFragment per unlocked puzzle.
 * onCreate reads the level type from the intent and its progress from preferences. The page count
 * is progress plus one, capped at the number of images, so the next unsolved puzzle is the last
 * page. Arrow buttons and onResume move the pager. Back opens SplashAd only when a network
 * connection is active.
 */
package com.lorretix.rebus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

public class VP_activity extends AppCompatActivity {

    private ViewPager viewPager;
    private int[] imageIds;
    private int pageWidth, levelType, pageCount;
    LinearLayout adContainer;
    private BannerAdView bannerAd;
    private AdRequest adRequest;

    @Override
    public void onBackPressed() {
        // getActiveNetworkInfo returns null with no network, so the null check counts that as
        // offline. The activity finishes in both cases.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            Intent intent = new Intent(this, SplashAd.class);
            this.startActivity(intent);
        }

        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_previous: viewPager.arrowScroll(View.FOCUS_LEFT); break;
            case R.id.ib_next: viewPager.arrowScroll(View.FOCUS_RIGHT); break;
            // Rewind scrolls smoothly to the first page. Fast-forward jumps without animation to
            // the last unlocked page.
            case R.id.ib_rew: viewPager.setCurrentItem(0, true); break;
            case R.id.ib_ff: viewPager.setCurrentItem(pageCount-1); break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vp_activity);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Each page gets 80% of the screen width, passed on to the fragment.
        pageWidth = (int) (0.8f * point.x);

        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        levelType = getIntent().getIntExtra(util.Settings.EXTRA_LEVEL, 0);

        LevelPagerAdapter adapter = new LevelPagerAdapter(getSupportFragmentManager());

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        switch (levelType) {
            case 0:
                pageCount = sp.getInt(util.Settings.PROGRESS_KEY_0, 0);
                imageIds = util.Levels.imageIds0;
                break;
            case 1:
                pageCount = sp.getInt(util.Settings.PROGRESS_KEY_1, 0);
                imageIds = util.Levels.imageIds1;
                break;
            case 2:
                pageCount = sp.getInt(util.Settings.PROGRESS_KEY_2, 0);
                imageIds = util.Levels.imageIds2;
                break;
            case 3:
                pageCount = sp.getInt(util.Settings.PROGRESS_KEY_3, 0);
                imageIds = util.Levels.imageIds3;
                break;
        }

        // Example: 4 solved of 10 gives 5 pages. 10 solved would give 11, which is capped at 10.
        pageCount++;
        if(pageCount > imageIds.length) {pageCount = imageIds.length;}

        viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(adapter);

        viewPager.setClipToPadding(false);
        // The side padding, with clipping off, lets the edges of neighbouring pages show.
        viewPager.setPadding(10, 0, 10, 0);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        adContainer = findViewById(R.id.ll_ad_in);
        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(MenuActivity.bannerAdUnitId);
        bannerAd.setAdSize(AdSize.stickySize(350));
        adContainer.addView(bannerAd);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vp_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }




    @Override
    protected void onResume() {

        super.onResume();
        // The start hint shows only while fewer than three pages are unlocked; level 3 gets its
        // own message.
        if(pageCount < 3) {if(levelType != 3) {
            RebusActivity.showToast(this, "Нажмите на картинку, чтобы начать");
        } else {
            RebusActivity.showToast(this, "Вы знаете, что делать, будьте осторожны!");
        }}
        // Every resume scrolls to the last unlocked page, which is the newest puzzle.
        viewPager.setCurrentItem(pageCount-1, true);
    }

    /**
     * The adapter reads pageCount, imageIds, pageWidth and levelType from the activity, so
     * onCreate sets them before setAdapter.
     */
    class LevelPagerAdapter extends FragmentPagerAdapter {

        public LevelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is a fixed symbol followed by the 1-based page number, so page 0 is titled
            // 1.
            return "\u2116" + (position + 1);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is always below pageCount, which was capped at imageIds.length, so the
            // index stays in range.
            return LevelPageFragment.newInstance(imageIds[position], pageWidth, levelType, position);
        }
    }
}
