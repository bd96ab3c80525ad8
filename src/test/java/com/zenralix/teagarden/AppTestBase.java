package com.zenralix.teagarden;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.stub.FarmCloudServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the API stand-in: one server per JVM (EvayService reads its base URL once), reset from the
 * seed before each test. Requests run on the calling thread; results reach the UI when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test class in the JVM and started once, by the first class that runs.
     */
    protected static FarmCloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new FarmCloudServer();
            System.setProperty("evay.baseUrl", server.start());
            // The trace-detail address points at the same stub, so scanned product pages open
            // against it.
            System.setProperty("evay.traceDetail", System.getProperty("evay.baseUrl") + "productInfo?productId=");
        }
        // a test class not based on this one may have left ARouter initialised with its Application
        allowRouterInit();
    }

    @Before
    public void resetState() throws Exception {
        // Set before every test because the @After reset clears it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Server data, saved login and cache are all reset, so each test starts logged out against
        // the seed data.
        server.reset();
        AppMetaData.get().clearAllinfo();
        newCache();
        // ButterKnife's click debounce is static: a click left pending by an earlier test must not block this one
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void resetRouter() throws Exception {
        // Clears all scheduler handlers, including the test clock that CoreLibTest installs.
        RxJavaPlugins.reset();
        allowRouterInit();
    }

    /** A new process: the cache helper opens the cache of this test's application again (memory empty, disk kept). */
    protected static void newCache() throws Exception {
        Constructor<RxCacheHelper> cache = RxCacheHelper.class.getDeclaredConstructor();
        cache.setAccessible(true);
        Field instance = RxCacheHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, cache.newInstance());
    }

    /** ARouter's statics outlive the test, each test has a new Application: let its init run again. */
    private static void allowRouterInit() throws Exception {
        // Both classes keep their own hasInit flag, so both are reset.
        for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = c.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
    }

    /** Logs in as the login screen does: the user from the server is saved with the password. */
    protected UserInfo login(String username, String password) {
        // Saving the user and the password as LoginActivity does lets screens see a logged-in
        // user.
        UserInfo user = EvayService.login(username, password).blockingFirst().getResult().getUserInfo();
        AppMetaData.get().saveUserInfo(user);
        AppMetaData.get().savePassword(password);
        return user;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, created and shown. */
    protected <T extends Activity> T startedActivity(Class<T> type) {
        idle();
        // Takes the intent off Robolectric's started-activity queue, so each call sees the next
        // one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so its extras reach the activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a tab of a QMUI tab segment (its tabs take taps, not clicks) and lets the selection settle. */
    protected void clickTab(QMUITabSegment tabs, int index) {
        // Tabs are the children of the segment's first child, in tab order.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Down and up at the same point make a tap. The 50 ms gap keeps it short of a long press.
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // One second of looper time lets the selection animation and the tab switch finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Texts of the visible text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Hidden or gone views are skipped together with everything under them.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Text views with empty text are left out.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the item at position in the bottom sheet shown last. */
    protected void pickInSheet(int position) {
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = find(sheet.getWindow().getDecorView(), RecyclerView.class);
        // The position must already be laid out, otherwise there is no view holder for it.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The first view of the type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing this text (or its clickable parent) in the latest open dialog: a sheet item or a button. */
    protected void clickInDialog(String text) {
        idle();
        View view = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches the newest dialog first and skips dialogs that are closed.
        for (int i = dialogs.size() - 1; view == null && i >= 0; i--) {
            view = dialogs.get(i).isShowing() ? withText(dialogs.get(i).getWindow().getDecorView(), text) : null;
        }
        assertNotNull("no " + text + " in the open dialogs", view);
        // Climbs to the nearest clickable ancestor, such as the row layout around a sheet item's
        // label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The first visible text view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        // Views in a hidden subtree never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, not by substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
