/*
 * Runs EvayService end to end against the server that AppTestBase starts and resets. It covers the
 * password check on login, filtering of task lists by plot, and a status update that moves a
 * warning from the current list to history. It also covers an API bound to another base URL and
 * the re-login flag for an unknown token. Reads happen after login because the last test shows
 * that an unrecognised saved token gets that flag instead of data.
 */
package com.quarobex.datasourcelib;

import com.google.gson.Gson;
import com.quarobex.datasourcelib.crypto.AESCrypto;
import com.quarobex.datasourcelib.net.ApiManager;
import com.quarobex.datasourcelib.net.evay.EvayApi;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.net.evay.bean.LoginInfo;
import com.quarobex.datasourcelib.net.evay.bean.TaskItem;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.net.evay.bean.WarningItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.stub.FarmCloudServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** EvayService against the API stand-in. */
public class EvayServiceTest extends AppTestBase {

    @Test
    public void loginChecksThePassword() {
        // With IO routed to the trampoline by AppTestBase, the request runs on this thread and
        // blockingFirst takes its single result.
        EvayResult<LoginInfo> ok = EvayService.login("admin", "admin123").blockingFirst();
        assertTrue(ok.isSuccess());
        assertEquals("admin", ok.getResult().getUserInfo().getUserName());
        assertNotNull(ok.getResult().getUserInfo().getToken());

        // A password one character off must return a failure result with the server's message, not
        // an error.
        EvayResult<LoginInfo> wrong = EvayService.login("admin", "admin124").blockingFirst();
        assertFalse(wrong.isSuccess());
        assertEquals("用户名或密码错误", wrong.getMsg());
    }

    @Test
    public void readsAreFilteredByPlotAndWritesChangeLaterReads() {
        login("admin", "admin123");
        // Every returned task must carry dpId H1, the second argument, and the list must not be
        // empty.
        List<TaskItem.TaskListDTO> tasks = EvayService.getNsTaskList("P1", "H1").blockingFirst().getResult().getTaskDetailList();
        assertFalse(tasks.isEmpty());
        for (TaskItem.TaskListDTO task : tasks) {
            assertEquals("H1", task.getDpId());
        }

        // Takes the first current warning on page 1; after updateStatus it must leave the current
        // list and appear in history.
        String alarmId = EvayService.getWarningInfo("P1", "H1", "1").blockingFirst().getResult().getRecords().get(0).getId();
        assertTrue(EvayService.updateStatus(alarmId, "已处理", "2").blockingFirst().isSuccess());
        assertFalse(ids(EvayService.getWarningInfo("P1", "H1", "1").blockingFirst().getResult().getRecords()).contains(alarmId));
        // History is queried with an empty device id and must still include the record.
        assertTrue(ids(EvayService.getWarningHistoryInfo("P1", "H1", "", "1").blockingFirst().getResult().getRecords()).contains(alarmId));
    }

    @Test
    public void aServiceForAnotherBaseUrlSendsThere() throws Exception {
        assertTrue(EvayService.login("admin", "admin123").blockingFirst().isSuccess());
        FarmCloudServer other = new FarmCloudServer();
        // start() returns the second server's base URL; an api built on it must send there and not
        // to the shared server.
        EvayApi api = ApiManager.getServiceWithBaseUrl(EvayApi.class, other.start());
        try {
            // The raw api takes the password already encrypted with AESCrypto.
            assertTrue(api.login("admin", AESCrypto.INSTANCE.Encrypt("admin123")).blockingFirst().isSuccess());
            assertNotNull(other.lastRequest("loginMobile"));
            // The shared server saw only the login at the start of this test; the second login
            // reached only the other server.
            assertEquals(1, server.requests().size());
        } finally {
            // Shuts the extra server down even when an assertion fails.
            other.shutdown();
        }
    }

    @Test
    public void anUnknownTokenAsksToLogInAgain() {
        // A saved user whose token the server never issued.
        AppMetaData.get().saveUserInfo(new Gson().fromJson("{\"userId\":\"1\",\"token\":\"expired\"}", UserInfo.class));
        assertTrue(EvayService.getHomeData().blockingFirst().refreshToken());
    }

    /**
     * Record ids in list order, used to check whether one alarm is present.
     */
    private static List<String> ids(List<WarningItem> items) {
        List<String> out = new ArrayList<>();
        for (WarningItem item : items) {
            out.add(item.getId());
        }
        return out;
    }
}
