/*
 * Tests SdkCoreData.init. With the US locale, the game's callback runs once on the main thread
 * after the main looper drains. The core keeps the given config and context, registers the
 * core-data and secure services, hands appId to GameProtect asynchronously, and opens a database
 * with no request_cloud row. With the China locale, the app log uses SIG_ALIYUN instead of
 * AMERICA.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.app.Application;
import android.os.Looper;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.impl.SecureService;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import sdk.main.CoreDataService;
import sdk.main.SdkDatabaseManager;
import sdk.main.ServiceRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.main.TestSupport.await;
import static sdk.main.TestSupport.config;
import static sdk.main.TestSupport.offMain;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initBringsTheSdkUpAndCallsTheGameBackOnTheMainThread() throws Exception {
        // The default locale picks the app log's URL config, so it is set before init.
        Locale.setDefault(Locale.US);
        SdkConfig config = config("google");
        List<Thread> calls = new ArrayList<>();
        SdkCoreData core = SdkCoreData.getInstance();

        core.init(app, config, result -> calls.add(Thread.currentThread()));
        // The callback is not recorded until the main looper runs its queued work; idle() drains
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call, made on the main looper's thread.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), calls);
        assertFalse(core.getDeviceId().isEmpty());
        assertSame(config, core.getConfig());
        assertSame(app, core.getAppContext());
        assertSame(UrlConfig.AMERICA, TeaAgent.getUrlConfig());
        assertNotNull(ServiceRegistry.getInstance().getService(CoreDataService.class));
        assertTrue(ServiceRegistry.getInstance().getService(ISecureService.class) instanceof SecureService);
        // GameProtect gets its config later than init returns, so the test polls; await idles the
        // main looper between checks for up to ten seconds.
        await(() -> GameProtect.config != null);
        // "1234" is the appId that TestSupport.config puts in every test config.
        assertEquals("1234", GameProtect.config.appId);
        // getLatest runs on a worker thread through offMain; null means request_cloud has no row
        // after a fresh init.
        assertNull(offMain(() -> SdkDatabaseManager.getInstance().getDatabase().getRequestCloudDao().getLatest()));
    }

    @Test
    public void outsideTheUsTheAppLogStartsOnSigAliyun() {
        Locale.setDefault(Locale.CHINA);
        SdkCoreData.getInstance().init(app, config("google"), result -> { });
        assertSame(UrlConfig.SIG_ALIYUN, TeaAgent.getUrlConfig());
    }
}
