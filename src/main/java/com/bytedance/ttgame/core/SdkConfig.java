package com.bytedance.ttgame.core;

/**
 * What the game tells the SDK at start.
 */
public class SdkConfig {
    public String appId;
    public String appName;
    public String channel;
    public String packageName;
    /**
     * Both flags stay false unless the game sets them.
     */
    public boolean mIsSandBox;
    public boolean mUsePacketChannel;
}
