package sdk.main;

import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.ss.android.common.applog.TeaAgent;

/**
 * Hands the user's new unique id to the app log.
 */
public class UniqueIdNotifier {
    public static void onUniqueIdUpdated() {
        // The id is read at call time, so GameSdkConfig must already hold the new one.
        TeaAgent.setUserUniqueID(GameSdkConfig.getUniqueId());
    }
}
