/*
 * Checks core library behaviour under the app's Robolectric setup. It covers login data surviving
 * a simulated restart and being cleared on logout, separate per-id stores in StorageHelper, and
 * RSA round trips and token checks. It also covers RxTimer one-shot and interval timing on a
 * virtual clock, and progress dialogs closing after a second show. AppTestBase clears login data
 * before each test and resets RxJava hooks after it, so the scheduler handler set here does not
 * leak.
 */
package com.quarobex;

import android.app.Dialog;
import android.os.Looper;

import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.bus.RxTimer;
import com.quarobex.corelib.helper.StorageHelper;
import com.quarobex.datasourcelib.crypto.RSAEncrypt;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Core libraries; run as the app (AppTestBase) so that ARouter's init follows each test's Application. */
public class CoreLibTest extends AppTestBase {

    @Test
    public void loginDataSurvivesRestartAndLogoutClearsIt() throws Exception {
        // The userId and token in this JSON are the values the assertions expect after the
        // restart.
        UserInfo user = new Gson().fromJson("{\"userId\":\"7\",\"userName\":\"admin\",\"nickName\":\"管理员\",\"token\":\"T1\"}", UserInfo.class);
        AppMetaData.get().saveUserInfo(user);
        AppMetaData.get().savePassword("admin123");

        // a restart: the store is opened again from its files and the in-memory login data is gone
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Field instance = AppMetaData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        assertTrue(AppMetaData.get().isLogin());
        assertEquals("7", AppMetaData.get().getUserId());
        assertEquals("T1", AppMetaData.get().getLoginToken());
        assertEquals("admin123", AppMetaData.get().getPassword());

        // The password is null after clearAllinfo too, so logout clears more than the user info.
        AppMetaData.get().clearAllinfo();
        assertFalse(AppMetaData.get().isLogin());
        assertNull(AppMetaData.get().getPassword());
    }

    @Test
    public void storesByIdKeepTheirValuesApartFromTheDefaultStore() {
        StorageHelper.put("key", "default");
        // The same key holds "default" in the default store and "one" under id u1.
        StorageHelper.putByid("u1", "key", "one");
        StorageHelper.putByid("", "other", "empty id");

        assertEquals("default", StorageHelper.getString("key"));
        assertEquals("one", StorageHelper.getStringById("u1", "key"));
        assertNull(StorageHelper.getStringById("u2", "key"));
        assertEquals("empty id", StorageHelper.getString("other"));

        // clear() empties only the default store; the u1 value stays until removeById.
        StorageHelper.clear();
        assertNull(StorageHelper.getString("key"));
        assertEquals("one", StorageHelper.getStringById("u1", "key"));
        StorageHelper.removeById("u1", "key");
        assertNull(StorageHelper.getStringById("u1", "key"));
    }

    @Test
    public void rsaEncryptsForTheKeyPairAndVerifiesWhatGenerateMade() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The text built below is 410 bytes in UTF-8, more than one 1024-bit RSA block can hold,
        // so the round trip checks multi-block encryption and decryption.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("茶园数据").append(i);
        }
        String encrypted = RSAEncrypt.encrypt(text.toString(), RSAEncrypt.key2String(pair.getPublic()));
        assertEquals(text.toString(), RSAEncrypt.decrypt(encrypted, RSAEncrypt.key2String(pair.getPrivate())));

        String token = RSAEncrypt.generate("device-1");
        // generate must yield this fixed length; verify must reject another device id and a token
        // with its first character changed.
        assertEquals(48, token.length());
        assertTrue(RSAEncrypt.verify("device-1", token));
        assertFalse(RSAEncrypt.verify("device-2", token));
        char[] changed = token.toCharArray();
        // Choosing 'b' when the character is already 'a' ensures it really changes.
        changed[0] = changed[0] == 'a' ? 'b' : 'a';
        assertFalse(RSAEncrypt.verify("device-1", new String(changed)));
    }

    @Test
    public void timerFiresOnceAndIntervalStopsOnCancelEvenWhenStartedAgain() {
        TestScheduler time = new TestScheduler();
        // Routing the computation scheduler to the TestScheduler lets time be advanced by hand;
        // the main looper is idled after each advance so posted callbacks run before the asserts.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        List<Long> fired = new ArrayList<>();

        RxTimer timer = new RxTimer();
        timer.timer(500, fired::add);
        // Nothing fires at 499 ms; after 2 more seconds exactly one call shows the timer fires
        // only once.
        time.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fired.isEmpty());
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fired.size());

        fired.clear();
        RxTimer interval = new RxTimer();
        interval.interval(100, fired::add);
        // 350 ms at a 100 ms period gives ticks at 100, 200 and 300: three.
        time.advanceTimeBy(350, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fired.size());
        interval.cancel();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fired.size());

        // polling restarted: the second start ends the first, so one cancel stops it all
        fired.clear();
        interval.interval(100, fired::add);
        // If both intervals ran, 250 ms would give four ticks; two ticks (100 and 200) show the
        // second start ended the first.
        interval.interval(100, fired::add);
        time.advanceTimeBy(250, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        interval.cancel();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fired.size());
    }

    @Test
    public void aSecondProgressReplacesTheFirstSoHideClosesBoth() {
        // setup() runs create, start and resume, so the screen's layout and views exist.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseFragment part = new Part();
        // commitNow attaches the fragment at once, so its progress calls have a host.
        screen.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();
        screen.showProgress();
        screen.showProgress("保存中...");
        part.showProgress();
        part.showProgress("保存中...");
        screen.hideProgress();
        part.hideProgress();
        // One hideProgress each on the activity and the fragment closes every dialog only if the
        // second show replaced the first rather than stacking on it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Public and static with an implicit no-argument constructor, as fragment re-creation
     * requires; used only for its progress methods.
     */
    public static class Part extends BaseFragment {
    }
}
