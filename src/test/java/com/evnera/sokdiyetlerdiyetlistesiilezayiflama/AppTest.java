/*
 * Drives the app through Robolectric, from launch to the diet pages. It steers the stub ad
 * networks with their static fill flags and runs posted callbacks by idling or advancing the main
 * looper. Helpers build activities from the intents the app starts, so each step checks the real
 * next screen. Preferences persist within one test, and the rating tests rely on this when they
 * create MainActivity more than once.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String STORE =
            "https://play.google.com/store/apps/details?id=com.evnera.sokdiyetlerdiyetlistesiilezayiflama";
    private static final String[] RESIM = {"ucgun", "ender", "dortgun", "besgun", "yedibir", "yediiki", "tavsiye"};

    /**
     * Runs both before and after each test, because static fields outlive a test in the same JVM.
     * A failing test therefore leaves no fill flag or counter behind for the next one.
     */
    @Before
    @After
    public void reset() {
        MyApp.counter = 0;
        Splash.adCancelled = false;
        com.facebook.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.InterstitialAd.fill = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the intent names, as Android would start it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: the component's class name picks the activity to build.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Splash launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The launcher intent from the package manager must resolve to Splash, or the cast fails.
        return (Splash) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void assertOpens(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Also requires the source activity to have finished itself, so it does not remain under
        // the next screen.
        assertTrue(from.isFinishing());
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View button(MainActivity main, int index) {
        // Counts buttons among the children of the banner container's parent. The tests use 0 to 6
        // for the diets in RESIM order and 7 for the rating button.
        return ((ViewGroup) main.findViewById(R.id.banner_container).getParent()).getChildAt(index);
    }

    /** Clicks a diet button and returns the extra "resim" of the page it opens, null when none opens yet. */
    private static String select(MainActivity main, int index) {
        button(main, index).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // No intent means the click went to an ad first, as happens on every third selection.
        return next == null ? null : next.getStringExtra("resim");
    }

    // Start

    @Test
    public void startWithNoAdOpensMainActivity() throws Exception {
        Splash splash = launch();
        // With no fill, both stub loads fail in posted callbacks, and idling runs those callbacks
        // before the check.
        idle();
        assertOpens(splash, MainActivity.class);
    }

    @Test
    public void startShowsFacebookAdThenMainActivity() throws Exception {
        com.facebook.ads.InterstitialAd.fill = true;
        Splash splash = launch();
        idle();
        assertOpens(splash, MainActivity.class);
    }

    @Test
    public void startShowsGoogleAdOnlyAfterTheLock() throws Exception {
        com.google.android.gms.ads.InterstitialAd.fill = true;
        Splash splash = launch();
        // With Google filling, nothing has started at 3000 ms, yet MainActivity has started by
        // 3600 ms. The switch therefore waits for a time between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertOpens(splash, MainActivity.class);
    }

    private static void setImportance(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        // After this, Robolectric's ActivityManager reports only this process, with the given
        // importance.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void googleAdLoadedInBackgroundStillLeadsToMainActivity() throws Exception {
        com.google.android.gms.ads.InterstitialAd.fill = true;
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // With the process cached while the timers run out, Splash starts nothing.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Back in the foreground, a pause and resume is enough for Splash to move on.
        controller.pause().resume();
        assertOpens(controller.get(), MainActivity.class);

        // The cancelled ad stays unshown for the process, and a later start still moves on.
        Splash splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertOpens(splash, MainActivity.class);
    }

    // Main screen

    @Test
    public void googleBannerShownOnlyAfterFacebookBannerError() {
        // The Facebook banner stub reads the interstitial's fill flag, so its load succeeds and
        // the Google view stays gone.
        com.facebook.ads.InterstitialAd.fill = true;
        MainActivity main = main();
        LinearLayout container = main.findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        // Now the Facebook banner errors, which makes the Google view visible and hides the
        // container.
        com.facebook.ads.InterstitialAd.fill = false;
        main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.banner_container).getVisibility());
    }

    // Each diet button opens its page, which shows that diet's picture

    @Test
    public void dietButtonsOpenTheirPages() throws Exception {
        MainActivity main = main();
        // Lets the posted ad loads finish before any click, since a loaded ad changes what the
        // third click does.
        idle();
        for (int i = 0; i < RESIM.length; i++) {
            assertEquals(RESIM[i], select(main, i));
        }
        // Clicking button 1 again builds its page, to check the drawable it actually shows.
        button(main, 1).performClick();
        ImageView page = open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.resim);
        assertEquals(R.drawable.ender, shadowOf(page.getDrawable()).getCreatedFromResId());
    }

    // Every third selection shows a loaded ad, then opens the page chosen before it

    private static void thirdSelectionOpensAfterAd() {
        MainActivity main = main();
        idle();
        assertEquals("ucgun", select(main, 0));
        assertEquals("ender", select(main, 1));
        // The third click shows the loaded ad first, so no page has started yet.
        assertNull(select(main, 2));
        // Idling runs the stub's posted display and dismiss callbacks, after which the page chosen
        // before the ad opens.
        idle();
        assertEquals("dortgun", shadowOf(main).getNextStartedActivity().getStringExtra("resim"));
    }

    @Test
    public void thirdSelectionShowsFacebookAd() {
        com.facebook.ads.InterstitialAd.fill = true;
        thirdSelectionOpensAfterAd();
    }

    @Test
    public void thirdSelectionShowsGoogleAdAfterFacebookError() {
        // Only Google fills, so the Facebook load errors and the Google ad is the one shown.
        com.google.android.gms.ads.InterstitialAd.fill = true;
        thirdSelectionOpensAfterAd();
    }

    // Oy ver

    @Test
    public void oyVerOpensStorePage() {
        MainActivity main = main();
        // Index 7 is the rating button, which opens the store page directly.
        button(main, 7).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    // Rating dialog

    private static RatingBar stars(AlertDialog dialog) {
        // The dialog's view is the LinearLayout built by Oylama.show, whose only child is the
        // RatingBar.
        return (RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
    }

    @Test
    public void ratingDialogFromSecondStartAndHighRatingOpensStore() {
        // The first MainActivity shows no dialog, while the second, sharing the same preferences,
        // does.
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity main = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.baslik), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.mesaj), shadowOf(dialog).getMessage().toString());
        assertEquals(5, stars(dialog).getNumStars());

        // Setting 4 stars fires the change listener alone, so force mode is on and the bound is at
        // most 4. The store therefore opens without pressing the button.
        stars(dialog).setRating(4);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(!dialog.isShowing());
        // A third MainActivity shows no new dialog, because the rating flag is now set.
        main();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lowRatingGoesToNegativeListenerOnly() {
        main();
        MainActivity main = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two stars stay below the bound, so the dialog stays open until the button is pressed.
        stars(dialog).setRating(2);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!dialog.isShowing());
        // No activity starts, so a negative listener is set and the mail fallback is skipped.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
