/*
 * Robolectric tests that drive each screen as a user would and check which screen starts next.
 * bindService creates a real QAppSeniorService and registers its binder, so activities and test
 * share one instance and one preferences file. install registers fake packages, with a launcher
 * activity when asked. The main looper only runs posted work when idle advances it, which is how
 * timed transitions and the service connection are tested.
 */
package com.welsalor.senior.messenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welsalor.senior.messenger.acitvity.*;
import com.welsalor.senior.messenger.service.QAppSeniorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private QAppSeniorService bindService() {
        // create runs the service lifecycle, so getSharedPreferences and resources work on this
        // instance.
        final QAppSeniorService service = Robolectric.buildService(QAppSeniorService.class).create().get();
        // From now on, any bindService call for this intent receives this binder, so activities
        // see the same service the test adds clicks to.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, QAppSeniorService.class), new ComponentName(app, QAppSeniorService.class), service.onBind(null));
        return service;
    }

    /**
     * With launchable true, a MAIN/LAUNCHER activity is added so getLaunchIntentForPackage returns
     * an intent; otherwise it returns null.
     */
    private void install(String packageName, String label, boolean launchable) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        final ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        if (launchable) {
            final ComponentName main = new ComponentName(packageName, packageName + ".Main");
            final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addActivityIfNotPresent(main);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Advances the paused main looper clock, running posted and delayed tasks that fall due;
     * idle(0) runs only work that is already due, such as the service connection.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call removes the intent it returns, so a second call gives null unless another activity
     * was started in between.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks both that the expected screen was started and that the current one is finishing.
     */
    private static void assertLeftFor(Class<?> screen, Activity activity) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The child index matches the adapter position only while the list is unscrolled, as in these
     * short lists.
     */
    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * setup takes the activity through create, start, resume and visible.
     */
    private <T extends Activity> T start(Class<T> screen, String extra, String value) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra(extra, value)).setup().get();
    }

    @Test
    public void splashOpensMainTwiceThenSummary() {
        // The expected targets across three fresh launches mean the splash keeps state between
        // instances: the first two go to main, the third to the summary.
        for (Class<?> next : new Class<?>[] {DMainSeniorActivity.class, DMainSeniorActivity.class, IWelcome2SeniorActivity.class}) {
            final MWeclomeSeniorActivity splash = Robolectric.setupActivity(MWeclomeSeniorActivity.class);
            // Nothing may start by 2 seconds, but by 3 the splash must have left.
            idle(2);
            assertNull(next(splash));
            idle(1);
            assertLeftFor(next, splash);
        }
    }

    @Test
    public void summaryShowsCountsThenLeavesForMain() {
        install("org.telegram.messenger", "Telegram", false);
        install("com.whatsapp", "WhatsApp", false);
        final QAppSeniorService service = bindService();
        // Two clicks for WhatsApp and one for Telegram give the total of 3 asserted below, with
        // the 2 in the first row and the 1 in the second.
        service.addClick("com.whatsapp");
        service.addClick("com.whatsapp");
        service.addClick("org.telegram.messenger");
        final IWelcome2SeniorActivity summary = Robolectric.setupActivity(IWelcome2SeniorActivity.class);
        // Lets the service connection and any posted UI work run before the views are read.
        idle(0);
        assertEquals("3", ((TextView) summary.findViewById(R.id.tv_click_count)).getText().toString());
        final RecyclerView rows = summary.findViewById(R.id.rv_click_apps);
        assertEquals("WhatsApp", text(rows, 0, R.id.tv_name));
        assertEquals("2 x", text(rows, 0, R.id.tv_count));
        assertEquals("1 x", text(rows, 1, R.id.tv_count));
        assertTrue((summary.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // After 10 seconds the summary must leave for main by itself.
        idle(10);
        assertLeftFor(DMainSeniorActivity.class, summary);
        // The back key must leave for main at once, and after destroy the pending timeout must not
        // start a second screen.
        final ActivityController<IWelcome2SeniorActivity> back = Robolectric.buildActivity(IWelcome2SeniorActivity.class).setup();
        back.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertLeftFor(DMainSeniorActivity.class, back.destroy().get());
        idle(10);
        assertNull(next(back.get()));
        // The up button, with android.R.id.home, must also lead to main.
        final IWelcome2SeniorActivity home = Robolectric.setupActivity(IWelcome2SeniorActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertLeftFor(DMainSeniorActivity.class, home);
    }

    @Test
    public void mainCountsTapAndOpensApp() {
        install("org.telegram.messenger", "Telegram", false);
        // Only WhatsApp is launchable, so a tap on Telegram's row starts nothing.
        install("com.whatsapp", "WhatsApp", true);
        final QAppSeniorService service = bindService();
        final DMainSeniorActivity main = Robolectric.setupActivity(DMainSeniorActivity.class);
        idle(0);
        final RecyclerView rows = main.findViewById(R.id.rv_apps);
        assertEquals("WhatsApp", text(rows, 0, R.id.tv_name));
        assertEquals("0 x", text(rows, 0, R.id.tv_count));
        // The tap starts WhatsApp's launcher activity, whose intent is checked before the looper
        // runs.
        rows.getChildAt(0).performClick();
        assertEquals("com.whatsapp", next(main).getComponent().getPackageName());
        // The list is replaced by a new adapter, so its rows are read again after the looper runs.
        idle(0);
        assertEquals("1 x", text(rows, 0, R.id.tv_count));
        rows.getChildAt(1).performClick();
        assertNull(next(main));
        // The tap on the row without a launch intent still counted: Telegram's count went from 0
        // to 1.
        assertEquals(1, service.getApps().get(1).getClickCount());
    }

    @Test
    public void tipsOpensUsageSettingsAndIgnoresOtherSources() {
        // The "source" extra decides the button: "usage" opens the usage-access settings, any
        // other value only finishes.
        final QTipsSeniorActivity usage = start(QTipsSeniorActivity.class, "source", "usage");
        usage.findViewById(R.id.btn_enable).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(usage).getAction());
        assertTrue(usage.isFinishing());
        final QTipsSeniorActivity other = start(QTipsSeniorActivity.class, "source", "other");
        other.findViewById(R.id.btn_enable).performClick();
        assertNull(next(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void privacyLoadsPageAndBackCloses() {
        // The privacy screen must load its fixed page into the WebView at start, and a click on
        // frame_1 closes it.
        final VPrivacySeniorActivity privacy = Robolectric.setupActivity(VPrivacySeniorActivity.class);
        assertEquals("https://privacy.example/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        privacy.findViewById(R.id.frame_1).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void webPageFollowsLinksAndBackCloses() {
        final IWebViewSeniorActicity page = start(IWebViewSeniorActicity.class, "name", "https://page.example/");
        final WebView webView = page.findViewById(R.id.wb);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The WebView client must claim each link and load it itself, keeping navigation inside
        // this view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/"));
        assertEquals("https://other.example/", shadowOf(webView).getLastLoadedUrl());
        // The fanhui view acts as the back button and must finish the screen.
        page.findViewById(R.id.fanhui).performClick();
        assertTrue(page.isFinishing());
    }
}
