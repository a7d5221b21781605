package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * A module that the SDK start initialises.
 */
public interface InitHook {
    /**
     * sdkConfig may be null, so an implementation must cope with starting without a config.
     */
    void onInit(Context context, @Nullable SdkConfig sdkConfig);
}
