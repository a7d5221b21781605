/*
 * Starts the SDK core from a single eagerly created instance. init runs base setup, then adds a
 * device-config listener that reports back through initCallback, and then wires application,
 * service, app-log, initializer and activity-lifecycle hooks in turn. The listener moves each
 * event onto the main thread, so initCallback runs there. Three different events trigger
 * initCallback, so it can run more than once. getAppContext is what GameSdkConfig uses to reach
 * its stored preferences.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.UrlConfig;

import sdk.main.CoreDataService;
import sdk.main.ServiceRegistry;
import sdk.main.SdkInitializer;
import sdk.main.BaseSdkCoreData;
import sdk.main.ActivityLifecycleTracker;
import sdk.main.CoreDataServiceImpl;
import sdk.main.ApplicationRegistry;
import sdk.main.DefaultApplicationHandler;
import sdk.main.DeviceConfigManager;

public class SdkCoreData extends BaseSdkCoreData {

    private static SdkCoreData instance = new SdkCoreData();

    /**
     * Static, so a repeated init overwrites this reference with the new listener.
     */
    private static DeviceConfigManager.OnDeviceConfigUpdateListener deviceConfigListener;

    private SdkCoreData() {

    }

    public static SdkCoreData getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void init(Context context, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback) {
        // Base setup with the same context and config runs before the listener and the
        // registrations below.
        super.initBase(context, sdkConfig);
        deviceConfigListener =  new DeviceConfigManager.OnDeviceConfigUpdateListener() {
            @Override
            public void onDeviceRegistrationInfoChanged(String did, String iid) {
                AppExecutors.getInstance().mainThread().execute( () -> {

                    // Only a non-empty device id counts as ready; an empty or null did leaves the
                    // callback uncalled.
                    if(!TextUtils.isEmpty(did)) {
                        initCallback(callback);
                    }
                });
            }

            @Override
            public void onRemoteConfigUpdate(boolean success, boolean changed) {
                AppExecutors.getInstance().mainThread().execute( () -> {

                    // Only a successful update triggers the callback; whether it changed is ignored.
                    if(success) {
                        initCallback(callback);
                    }
                });
            }

            @Override
            public void onDidLoadLocally(boolean success) {
                AppExecutors.getInstance().mainThread().execute( () -> {

                    if(success) {
                        initCallback(callback);
                    }
                });
            }

        };
        DeviceConfigManager.addOnDeviceConfigUpdateListener(deviceConfigListener);
        ApplicationRegistry.register(((Application) context.getApplicationContext()), new DefaultApplicationHandler());
        ServiceRegistry.getInstance().registerService(CoreDataService.class, new CoreDataServiceImpl());
        // The app-log endpoint follows the region check: AMERICA when I18nUtils.isAmerica() is
        // true, otherwise SIG_ALIYUN.
        initAppLog(context, sdkConfig, I18nUtils.isAmerica()
                ? UrlConfig.AMERICA
                : UrlConfig.SIG_ALIYUN);
        SdkInitializer.INSTANCE.init(sdkConfig, callback, false);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public SdkConfig getConfig() {
        return sdkConfig;
    }

    /**
     * Read from the app-log agent on each call rather than cached here.
     */
    public String getDeviceId() {
        return TeaAgent.getServerDeviceId();
    }
}
