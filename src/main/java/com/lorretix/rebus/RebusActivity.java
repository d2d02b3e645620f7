/*
 * Shows one picture puzzle, checks the typed answer, and keeps progress, coins and answer counters
 * in shared preferences. onCreate takes level and position from the intent or saved state, then
 * sets up the image, sounds, a banner and a rewarded ad. checkAnswer compares the input with the
 * level's answer, records the result, and either moves on through loadLevel or finishes. Hints are
 * sold through BuyHintDialog, or offered for a rewarded ad through WatchAdDialog when coins are
 * short; both dialogs call back into this class. The coin balance under "vjyte" defaults to 5 at
 * every read.
 */
package com.lorretix.rebus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public class RebusActivity extends AppCompatActivity implements BuyHintDialog.BuyHintListener, WatchAdDialog.WatchAdListener {

    /**
     * level picks one of the four image and answer arrays (0..3), and position indexes into it.
     * Both change in loadLevel, so onSaveInstanceState stores them and onCreate restores them.
     */
    int level, position;
    util.KeyboardHelper keyboardHelper;
    /**
     * imageSize is set once in onCreate from the screen size. volume is 1 or 0 from the sound
     * setting and is passed as both channel volumes to every SoundPool.play call.
     */
    private int imageSize, volume = 1;
    /**
     * hintUsed blocks the coin reward for a bought answer. firstTry feeds the "answ first try"
     * counter and is cleared by any wrong attempt. loadLevel resets both for each puzzle.
     */
    boolean hintUsed, firstTry;
    EditText answerInput;
    TextView coinsView;
    public SoundPool soundPool;
    public final int[] soundIds = new int[9]; //0 = cash, 1 = right answer, 2-8 = wrong answer sounds
    /**
     * These are Bundle keys for the saved position and level, read back in onCreate.
     */
    private final String positionKey = "bposition", levelKey = "blevel";
    LinearLayout adContainer;
    private BannerAdView bannerAd;
    private AdRequest adRequest;
    private RewardedAd rewardedAd;

    /**
     * Reuses adRequest built in onCreate, so it must not run before onCreate sets that field. It
     * is called once after the listener is attached and again on every onResume.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(adRequest);
    }

    /**
     * ВЫВОД ТОСТА
     */

    public static void showToastRes(AppCompatActivity activity, int text) { //int resId-ид строки строк ресурс
        // Inflates the custom toast layout, puts the string resource into it, and shows it centred
        // for the short duration. showToast below does the same with a literal string and is also
        // called from VP_activity.
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                activity.findViewById(R.id.toast_layout_root));

        TextView textView = layout.findViewById(R.id.tv_toast);
        textView.setText(text);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void showToast(AppCompatActivity activity, String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                activity.findViewById(R.id.toast_layout_root));

        TextView textView = layout.findViewById(R.id.tv_toast);
        textView.setText(text);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Switches to another puzzle inside the same activity without recreating it. It resets
     * hintUsed and firstTry, clears the input, and refreshes the coin display. It then loads the
     * image for (level, position) at imageSize wide and half as high. For a level outside 0..3 no
     * image is loaded.
     */
    private void loadLevel(int level, int position) {
        hintUsed = false;
        firstTry = true;
        this.level = level;
        this.position = position;

        ((EditText) findViewById(R.id.ed_input)).setText("");

        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        // The default of 5 matches every other read of this key, so a balance never stored shows
        // as 5 coins.
        int coins = sp.getInt("vjyte", 5);
        coinsView.setText("" + coins);

        switch (this.level) {
            case 0:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds0[this.position]);
                break;
            case 1:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds1[this.position]);
                break;
            case 2:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds2[this.position]);
                break;
            case 3:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds3[this.position]);
                break;
        }

    }

    protected void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    /**
     * The typed text is lowercased before an exact equals check, so a stored answer only ever
     * matches if it is all lowercase.
     */
    public void checkAnswer() {
        String answer = ((EditText) findViewById(R.id.ed_input)).getText().toString();
        answer = answer.toLowerCase();

        String right_answer = "";
        String levelKey = "";
        int size = 0;

        // Any level other than 1..3 uses the level-0 arrays and progress key here, through the
        // default branch.
        switch (level) {
            default:
                right_answer = util.Levels.answers0[position];
                levelKey = util.Settings.PROGRESS_KEY_0;
                size = util.Levels.answers0.length;
                break;
            case 1:
                right_answer = util.Levels.answers1[position];
                levelKey = util.Settings.PROGRESS_KEY_1;
                size = util.Levels.answers1.length;
                break;
            case 2:
                right_answer = util.Levels.answers2[position];
                levelKey = util.Settings.PROGRESS_KEY_2;
                size = util.Levels.answers2.length;
                break;
            case 3:
                right_answer = util.Levels.answers3[position];
                levelKey = util.Settings.PROGRESS_KEY_3;
                size = util.Levels.answers3.length;
                break;
        }
        // size becomes the last valid index. For 20 answers it is 19, so solving position 19 ends
        // the level instead of loading position 20.
        size = size - 1;

        SharedPreferences sharedPreferences = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (answer.equals(right_answer)) {
            int rightAnswers = sharedPreferences.getInt("right answ", 0);
            // This increment is saved only by the apply inside the branch below. So "right answ"
            // grows only when a puzzle is solved for the first time.
            editor.putInt("right answ", rightAnswers+1);

            int level_max = sharedPreferences.getInt(levelKey, 0);
            soundPool.play(soundIds[1], volume, volume, 0, 0, 1);
            // The progress key holds how many puzzles are solved, stored as position + 1. Example:
            // stored 3, position 3 stores 4 and pays the reward; position 1 changes nothing and
            // pays nothing. This stops replays of earlier puzzles from earning coins.
            if (level_max <= position) {
                editor.putInt(levelKey, position + 1);
                if (!hintUsed) {
                    int coins = sharedPreferences.getInt("vjyte", 5);
                    coins = coins + util.Settings.answerReward(level);
                    editor.putInt("vjyte", coins);
                }

                if (firstTry) {
                    int firstTries = sharedPreferences.getInt("answ first try", 0);
                    editor.putInt("answ first try", firstTries + 1);
                }
                firstTry = false;
                editor.apply();
            } else {
                firstTry = false;
            }

            // While position is below the last index, the next puzzle is loaded in place.
            // Otherwise the level-complete toast is shown and the activity finishes.
            if (size > position) {//position++ level Up
                loadLevel(level, position + 1);
            } else {
                showToast(this, "уровень пройден!");//Верно! Конец уровня
                finish();
            }
        } else if (!answer.equals("")) {
            showToastRes(this, R.string.wrong_answer);
            int wrongAnswers = sharedPreferences.getInt("wrong ans", 0);
            editor.putInt("wrong ans", wrongAnswers+1);
            editor.apply();
            firstTry = false;
            // random wrong answer sound, index 2..7
            int rng = (int) (Math.random() * 6 + 2);
            soundPool.play(soundIds[rng], volume, volume, 0, 0, 1);
        }
    }

    /**
     * Both this callback and onDialogCancelled only close the dialog; coins and state are left
     * unchanged.
     */
    @Override
    public void onDialogDismissed(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * For levels 0..2 the real answer is put into the input and the hint cost is charged. Level 3
     * shows the escaped message as a toast and returns before any charge or hintUsed change. Any
     * other level puts the escaped default text into the input and is still charged.
     */
    @Override
    public void onHintPurchased(DialogFragment dialog) {
        dialog.dismiss();
        String hint;
        switch (this.level) {
            case 0:
                hint = util.Levels.answers0[position];
                break;
            case 1:
                hint = util.Levels.answers1[position];
                break;
            case 2:
                hint = util.Levels.answers2[position];
                break;
            case 3:
                hint = "\u042d\u0442\u043e " +
                        "\u0430\u0431\u0441\u0442\u0440\u0430\u043a\u0442\u043d\u044b\u0435 " +
                        "\u0440\u0435\u0431\u0443\u0441\u044b, " +
                        "\u043c\u043e\u043d\u0435\u0442\u044b " +
                        "\u0434\u043b\u044f \u043d\u0438\u0445 " +
                        "\u043d\u0438\u0447\u0442\u043e!";
                showToast(this, hint);
                return;
            default:
                hint = "\u0447\u0442\u043e-" +
                        "\u0442\u043e " +
                        "\u043f\u043e\u0448" +
                        "\u043b\u043e " +
                        "\u043d\u0435 " +
                        "\u0442\u0430\u043a" +
                        "...";
                break;
        }
        // The hint is only typed into the field and is not submitted. The player still goes
        // through checkAnswer, where hintUsed withholds the coin reward.
        answerInput.setText(hint);

        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        int coins = sp.getInt("vjyte", 5);
        // The balance is not checked again here. onClick opens this dialog only when the cost is
        // at most the balance.
        coins = coins - util.Settings.hintCost(level);
        coinsView.setText("" + coins);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("vjyte", coins);
        int bought = sp.getInt("answ bought", 0);
        editor.putInt("answ bought", bought+1);
        editor.apply();
        hintUsed = true;
        //вопроизвести звук
        soundPool.play(soundIds[0], volume, volume, 0, 0, 1);
    }

    @Override
    public void onDialogCancelled(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * The ad is shown only if it has already loaded. Coins are added later, in the listener's
     * onRewarded, not here.
     */
    @Override
    public void onWatchAdRequested(DialogFragment dialog) {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            showToast(this, "Не удалось загрузить рекламу,\n проверьте интернет-соединение!");
        }
        dialog.dismiss();
    }

    /**
     * Back starts VP_activity for the same level instead of popping the stack. VP_activity rereads
     * progress from preferences, so newly solved puzzles appear there.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, VP_activity.class);
        intent.putExtra(util.Settings.EXTRA_LEVEL, level);
        startActivity(intent);
        finish();
    }

    public void onClick(View v) {
        // The help button compares hintCost(level) with the balance. With enough coins it opens
        // BuyHintDialog; otherwise it opens WatchAdDialog. Both get the cost.
        switch (v.getId()) {
            case R.id.ib_quest:
                int cost = util.Settings.hintCost(level);
                SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
                if (cost <= sp.getInt("vjyte", 5)) {
                    BuyHintDialog buyHintDialog = BuyHintDialog.newInstance(cost);
                    buyHintDialog.show(getSupportFragmentManager(), "buy dlg");
                } else {
                    WatchAdDialog watchAdDialog = WatchAdDialog.newInstance(cost);
                    watchAdDialog.show(getSupportFragmentManager(), "ad dialog");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system keyboard is kept hidden; text entry goes through util.KeyboardHelper attached
        // below.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // The image is 70% of the screen width, or 35% of the height in landscape. Example:
        // 1080x1920 portrait gives 756, so the image is 756x378.
        imageSize = (int) (0.7f * point.x);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            imageSize = (int) (0.7 * point.y / 2.0);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        hintUsed = false;
        firstTry = true;

        level = getIntent().getIntExtra(util.Settings.EXTRA_LEVEL, 0);
        position = getIntent().getIntExtra(util.Settings.EXTRA_POSITION, 0);

        // Saved values override the intent, so after recreation the activity reopens the puzzle
        // loadLevel last moved to, not the one it was started with.
        if (savedInstanceState != null) {
            level = savedInstanceState.getInt(levelKey, level);
            position = savedInstanceState.getInt(positionKey, position);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        setContentView(R.layout.activity_rebus);

        coinsView = findViewById(R.id.tv_money_menu);
        SharedPreferences sp = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        int coins = sp.getInt("vjyte", 5);
        coinsView.setText("" + coins);

        answerInput = findViewById(R.id.ed_input);
        // The filter and the keyboard helper work on the same field. keyboardHelper must exist
        // before the first onResume, which calls refresh on it.
        answerInput.setFilters(new InputFilter[]{new util.LetterInputFilter()});
        keyboardHelper = new util.KeyboardHelper(this);
        keyboardHelper.attach(R.id.ed_input);

        // Same image load as in loadLevel, but without resetting the input or the coin display,
        // which were just set up above.
        switch (level) {
            case 0:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds0[position]);
                break;
            case 1:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds1[position]);
                break;
            case 2:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds2[position]);
                break;
            case 3:
                new LevelImageLoader(imageSize, imageSize / 2, findViewById(R.id.iv_rebus), this)
                        .execute(util.Levels.imageIds3[position]);
                break;
        }

        // The pool must be built before any load. Each load returns the id later passed to play;
        // loading is asynchronous, so a play issued before its clip is ready may stay silent.
        initSoundPool();
        soundIds[1] = soundPool.load(this, R.raw.rigth_ans, 0);
        soundIds[0] = soundPool.load(this, R.raw.cash, 0);
        soundIds[2] = soundPool.load(this, R.raw.steklo8, 0);
        soundIds[3] = soundPool.load(this, R.raw.steklo1, 0);
        soundIds[4] = soundPool.load(this, R.raw.steklo3_1, 0);
        soundIds[5] = soundPool.load(this, R.raw.steklo3_2, 0);
        soundIds[6] = soundPool.load(this, R.raw.steklo3_3, 0);
        soundIds[7] = soundPool.load(this, R.raw.steklo3_4, 0);
        soundIds[8] = soundPool.load(this, R.raw.steklo4, 0);

        /**
         * Установка баннера
         */

        adContainer = findViewById(R.id.ll_ad_in);
        bannerAd = new BannerAdView(this);
        // The banner uses the shared unit id from MenuActivity, gets a sticky size for width 350,
        // and is loaded with the same adRequest that loadRewardedAd reuses.
        bannerAd.setAdUnitId(MenuActivity.bannerAdUnitId);
        bannerAd.setAdSize(AdSize.stickySize(350));
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        adContainer.addView(bannerAd);

        SharedPreferences prefs = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
        // The volume is read after the clips are loaded; it only scales later play calls.
        volume = prefs.getBoolean(util.Settings.SOUND_KEY, true) ? 1 : 0;

        /**
         * Показ рекламы
         */

        rewardedAd = new RewardedAd(this);
        rewardedAd.setAdUnitId("YOUR_REWARDED_AD_UNIT_ID");
        // Of all these callbacks, only onRewarded acts.
        rewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onRewarded(@NonNull Reward reward) {//когда задана награда
                // The reward adds a fixed 5 coins with commit, which writes synchronously. It then
                // shows a toast, updates the display, and plays the right-answer sound.
                SharedPreferences sharedPreferences = getSharedPreferences(util.Settings.PREFS_NAME, MODE_PRIVATE);
                int coins = sharedPreferences.getInt("vjyte", 5);
                int updatedCoins = coins + 5;
                sharedPreferences.edit().putInt("vjyte", updatedCoins).commit();
                showToast(RebusActivity.this, "Добавлено 5 монет!");
                coinsView.setText("" + updatedCoins);

                soundPool.play(soundIds[1], volume, volume, 0, 0, 1);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
            }
        });

        loadRewardedAd();


    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and the SoundPool released before super.onDestroy, so no sound
        // can play after this point.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        soundPool.release();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Rebinds the keyboard helper to the input and requests a new rewarded ad on each return
        // to the screen.
        keyboardHelper.refresh(findViewById(R.id.ed_input));
        loadRewardedAd();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the current level and position, which loadLevel may have changed since the intent
        // was read.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(positionKey, position);
        savedInstanceState.putInt(levelKey, level);
    }
}
