package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.impl.SecureService;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/**
 * Starts the SDK's modules: the local database and the secure service. The game's callback is
 * answered by SdkCoreData once the device is registered.
 */
public enum SdkInitializer {
    INSTANCE;

    public void init(SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback, boolean isReInit) {
        // SdkCoreData must already hold the context before this runs.
        Context context = SdkCoreData.getInstance().getAppContext();
        SdkDatabaseManager.init(context);
        SecureService secureService = new SecureService();
        // The service is registered before onInit, so it can be found while onInit is still
        // working on its own thread.
        ServiceRegistry.getInstance().registerService(ISecureService.class, secureService);
        secureService.onInit(context, sdkConfig);
    }
}
