/*
 * Starts the SDK under Robolectric and checks the secure service it registers. The service must
 * pass the config, ids, user, session, reports, priority and packets to GameProtect and
 * StcSDKFactory, whose public fields the assertions read. A service whose onInit had a null config
 * must ignore its setters. Check-code dialog events must reach the callback. onInit runs on a
 * thread of its own, so startSdk waits until the app log's device id has reached GameProtect
 * before returning the registered service.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.TeaAgent;
import com.ss.sys.ces.out.StcSDKFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sdk.main.EmulatorCallback;
import sdk.main.ServiceRegistry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.main.TestSupport.await;
import static sdk.main.TestSupport.config;

@RunWith(RobolectricTestRunner.class)
public class SecureServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives back the ISecureService that SdkCoreData's start registered, so the checks cover the
     * instance a game would get.
     */
    private ISecureService startSdk(SdkConfig config) throws InterruptedException {
        SdkCoreData.getInstance().init(app, config, result -> { });
        // onInit works on its own thread; forwarding the app log's ids is its last step.
        await(() -> TeaAgent.getServerDeviceId().equals(GameProtect.deviceId));
        return ServiceRegistry.getInstance().getService(ISecureService.class);
    }

    @Test
    public void theServiceThatSdkStartRegistersDrivesTheProtection() throws Exception {
        // UK makes the US check false, which here yields region 2; the test ends by switching to
        // US and expecting 3.
        Locale.setDefault(Locale.UK);
        SdkConfig config = config("google");
        // Both switches are set so the config checks can see them forwarded.
        config.mIsSandBox = true;
        config.mUsePacketChannel = true;
        ISecureService service = startSdk(config);

        // appId passes straight from the config, while productFlavor and region are set by the
        // service.
        assertEquals("1234", GameProtect.config.appId);
        assertEquals("g_sdk", GameProtect.config.productFlavor);
        assertEquals(2, GameProtect.config.region);
        assertTrue(GameProtect.config.sandbox);
        assertTrue(GameProtect.config.usePacketChannel);
        // Reads the map while holding GameProtect.class's lock, so the read is ordered with any
        // writer using the same lock.
        synchronized (GameProtect.class) {
            // This extra app_id differs from the config's appId.
            assertEquals("1782", GameProtect.extraInfo.get("app_id"));
            assertEquals(config.packageName, GameProtect.extraInfo.get("official_package"));
            assertEquals("2.7.0-alpha32", GameProtect.extraInfo.get("version"));
        }

        // setParams writes straight through to GameProtect's device and install ids.
        service.setParams("did", "iid");
        assertEquals("did", GameProtect.deviceId);
        assertEquals("iid", GameProtect.installId);
        // setUserInfo reads the unique id from GameSdkConfig at call time, so it is set first.
        GameSdkConfig.setUniqueId("unique-1");
        service.setUserInfo(1, "tok", "42");
        assertEquals("unique-1", GameProtect.userUniqueId);
        // The uid string "42" arrives as the long 42.
        assertEquals(42L, GameProtect.userId);
        assertEquals("tok", GameProtect.userToken);
        // Once started, a non-numeric uid throws out of setUserInfo; the unstarted test makes the
        // same call without a throw.
        assertThrows(NumberFormatException.class, () -> service.setUserInfo(1, "tok", "not a number"));
        service.setSession("session-1");
        // Session and reports both go to StcSDKFactory's single instance.
        service.reportNow("report-1");
        assertEquals("session-1", StcSDKFactory.getInstance().session);
        assertTrue(StcSDKFactory.getInstance().reports.contains("report-1"));
        service.setPriority(5);
        assertEquals(5, GameProtect.priority);

        JSONObject headers = new JSONObject(service.getSecureHeaders());
        assertEquals(TeaAgent.getServerDeviceId(), headers.getString("device_id"));
        assertEquals(TeaAgent.getInstallId(), headers.getString("install_id"));

        // uploadPacketData returns the byte count, 3 here, and keeps the bytes for
        // getGPPacketData.
        assertEquals(3, service.uploadPacketData(new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, service.getGPPacketData());
        service.uploadPacketText("hi".getBytes());
        assertArrayEquals("hi".getBytes(), service.getGPPacketText());
        // New data goes in just before onRelease, so the null below shows release cleared it.
        service.uploadPacketData(new byte[]{4});
        service.onRelease();
        assertNull(service.getGPPacketData());

        List<Object> answers = new ArrayList<>();
        // Answered synchronously: the list is checked right after the call without draining the
        // looper.
        service.isEmulator(new EmulatorCallback() {
            @Override
            public void OnSuccess(boolean result, String msg) {
                answers.add(result);
            }

            @Override
            public void OnFailure(String errorMsg) {
                answers.add(errorMsg);
            }
        });
        // Only OnSuccess fired, once, with true.
        assertEquals(Arrays.asList((Object) true), answers);

        Locale.setDefault(Locale.US);
        // A fresh service's onInit also runs on its own thread, hence the wait for region 3.
        new SecureService().onInit(app, config);
        await(() -> GameProtect.config.region == 3);
    }

    @Test
    public void settersDoNothingUntilOnInitHasRunWithAConfig() {
        SecureService service = new SecureService();
        // A null config leaves the service unstarted.
        service.onInit(app, null);

        service.setParams("did-unstarted", "iid-unstarted");
        // An unparsable uid throws nothing here, since the unstarted service ignores the call.
        service.setUserInfo(1, "tok", "not a number");
        service.setSession("session-unstarted");
        service.reportNow("report-unstarted");

        // The static fields may hold earlier tests' values, so the check is that they did not
        // change to these, not an exact value.
        assertNotEquals("did-unstarted", GameProtect.deviceId);
        assertNotEquals("session-unstarted", StcSDKFactory.getInstance().session);
        assertFalse(StcSDKFactory.getInstance().reports.contains("report-unstarted"));
    }

    @Test
    public void checkCodeDialogEventsReachTheCallback() throws Exception {
        // popCheckCode posts its dialog to the main thread, so each call is followed by draining
        // the looper.
        ISecureService service = startSdk(config("google"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        PopCheckCodeCallback callback = new PopCheckCodeCallback() {
            @Override
            public void dialogOnClose(int code) {
                events.add("close");
            }

            @Override
            public void dialogOnError(String error) {
                events.add("error " + error);
            }

            @Override
            public void dialogOnReady() {
                events.add("ready");
            }

            @Override
            public void dialogOnResult(boolean passed, String result) {
                events.add("result " + passed + " " + result);
            }
        };

        service.popCheckCode(activity, "slide", "data-1", 1, callback);
        // Draining shows the dialog and delivers ready.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button reports passed true with the check data, data-1, as the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's close after its result has nowhere to go: the callback was dropped.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A close that follows a result is not delivered.
        assertEquals(Arrays.asList("ready", "result true data-1"), events);

        // The negative button reports passed false with data-2.
        service.popCheckCode(activity, "slide", "data-2", 1, callback);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        service.popCheckCode(activity, "slide", "data-3", 1, callback);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling before any result reports close.
        cancelled.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "result true data-1", "ready", "result false data-2", "ready", "close"), events);

        // A null callback shows no dialog: the latest dialog is still the cancelled one.
        service.popCheckCode(activity, "slide", "data-4", 1, null);
        assertSame(cancelled, ShadowDialog.getLatestDialog());
    }
}
