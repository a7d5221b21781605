package sdk.main;

import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a game's config, work off the main thread, and waiting for the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The appId "1234" is what SdkCoreDataTest expects to reach GameProtect.
     */
    public static SdkConfig config(String channel) {
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.appName = "Rocket";
        config.channel = channel;
        config.packageName = "game_sdk.packers.rocket_sdk";
        return config;
    }

    /** Room refuses queries on the main thread, which is the test's thread under Robolectric. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // A new executor per call, shut down in finally so no worker thread outlives it; get
        // rethrows a failure in work as ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Polls every 5 ms for up to 10 seconds, idling the main looper each time so posted work runs;
     * a condition already true returns at once.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
