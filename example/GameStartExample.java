import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.main.ServiceRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a game writes to start the SDK. Robolectric is the Android host here, so JUnit launches it:
 * mvn -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {
    @Test
    public void main() {
        // Only these four fields are set here, so mIsSandBox and mUsePacketChannel stay false.
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.appName = "Rocket";
        config.channel = "google";
        config.packageName = "game_sdk.packers.rocket_sdk";

        // The device id and the secure service are read inside the callback, because the callback
        // is the point where the SDK reports it is up.
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), config, result -> {
            System.out.println("SDK started, device id: " + SdkCoreData.getInstance().getDeviceId());
            ISecureService secure = ServiceRegistry.getInstance().getService(ISecureService.class);
            System.out.println("Secure headers: " + secure.getSecureHeaders());
        });

        // Let the main thread run, as Android's would.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
