/*
 * Tests the app's entry flow and its first and last tabs under Robolectric against the inherited
 * server. Without a stored user, MainActivity finishes and starts LoginActivity. `submit` fills
 * the login form and idles, so each assertion sees the server's answer. Other tests check the Home
 * and Mine screens after login, a stored session the server rejects, and the login prompt offered
 * through LoginService.
 */
package com.zenralix.teagarden.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.support.service.LoginService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, login, Home and Mine. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void loginWithTheRightPasswordOpensTheTabsAndAWrongOneStays() {
        // With no user stored, MainActivity finishes during setup and starts LoginActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        LoginActivity login = startedActivity(LoginActivity.class);

        // A wrong password keeps the login screen open and reports the error in a dialog.
        submit(login, "admin", "wrong");
        assertFalse(login.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用户名或密码错误"));

        // The right password stores the user and starts MainActivity, whose Home tab shows the
        // farm's area.
        submit(login, "admin", "admin123");
        assertTrue(AppMetaData.get().isLogin());
        List<String> home = texts(startedActivity(MainActivity.class).getWindow().getDecorView());
        assertTrue(home.toString(), home.contains("200.50亩"));
    }

    @Test
    public void homeShowsTheFarmAndWeatherAndMineShowsTheUserWithTheCounts() {
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        List<String> home = texts(main.getWindow().getDecorView());
        // Each value comes from the server's data: the city, temperature and sky, the two areas,
        // and the two weather stations with a reading.
        for (String shown : new String[]{"济南", "25", "多云", "200.50亩", "50.00亩", "1号气象站", "22.1℃", "2号气象站"}) {
            assertTrue(shown + " in " + home, home.contains(shown));
        }

        QMUITabSegment tabs = main.findViewById(R.id.tab_main);
        // The last tab is Mine; its counter `tv_msg01` shows 3.
        clickTab(tabs, tabs.getTabCount() - 1);
        View mine = main.findViewById(R.id.tv_msg01).getRootView();
        List<String> shown = texts(mine);
        assertTrue(shown.toString(), shown.contains("管理员"));
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.tv_msg01)).getText().toString());

        // The two menu entries: one shows a toast that the version is current, the other opens
        // login.
        main.findViewById(R.id.tv_menu02).performClick();
        idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_menu01).performClick();
        startedActivity(LoginActivity.class);
    }

    @Test
    public void aLogInAgainAnswerClearsTheUserAndOpensLoginWhereOneLogInStays() {
        // Stores a user whose token the server answers with a log-in-again reply, so launching
        // clears the user and opens login.
        AppMetaData.get().saveUserInfo(new Gson().fromJson("{\"userId\":\"1\",\"token\":\"expired\"}", UserInfo.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(AppMetaData.get().isLogin());
        LoginActivity login = startedActivity(LoginActivity.class);

        // Home's "log in again" answer of the expired session is cached; after logging in it is not replayed
        submit(login, "admin", "admin123");
        MainActivity main = startedActivity(MainActivity.class);
        assertTrue(AppMetaData.get().isLogin());
        assertFalse(main.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).contains("200.50亩"));
    }

    @Test
    public void theLoginPromptOpensLogin() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The prompt comes from the LoginService found through ARouter; pressing its button closes
        // it and starts LoginActivity.
        ARouter.getInstance().navigation(LoginService.class).showLogin(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("现在还没有登录，是否去登录？"));
        prompt.findViewById(R.id.button).performClick();
        assertFalse(prompt.isShowing());
        startedActivity(LoginActivity.class);
    }

    /**
     * Fills both fields, taps login, then idles so the request and the activity change finish
     * before the caller asserts.
     */
    private void submit(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }
}
