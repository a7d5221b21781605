/*
 * True only when the build's flavor constant is exactly "cn"; a null flavor gives false.
 */
package com.bytedance.ttgame.framework.module.util;

import com.bytedance.ttgame.core.BuildConfig;

public final class FlavorUtilKt {
    public static boolean isCnFlavor() {
        return "cn".equals(BuildConfig.FLAVOR);
    }
}
