package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.core.BuildConfig;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.UrlConfig;

/**
 * What every SDK start holds: the application context, the game's config and the app log.
 */
public abstract class BaseSdkCoreData {
    protected Context appContext;
    protected SdkConfig sdkConfig;

    protected void initBase(Context context, SdkConfig sdkConfig) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held past its life.
        this.appContext = context.getApplicationContext();
        this.sdkConfig = sdkConfig;
    }

    /**
     * The callback is answered at once, on the calling thread.
     */
    protected void initCallback(ICallback<SdkEngineCallback> callback) {
        callback.onSuccess(new SdkEngineCallback());
    }

    /**
     * Starts the app log for the region; once it has the device's ids, DeviceConfigManager's
     * listeners hear them.
     */
    protected void initAppLog(Context context, SdkConfig sdkConfig, UrlConfig urlConfig) {
        // Listeners get whatever ids TeaAgent returns right after init.
        TeaAgent.init(context, urlConfig);
        DeviceConfigManager.notifyDeviceRegistrationInfoChanged(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
