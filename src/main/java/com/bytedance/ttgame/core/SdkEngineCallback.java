package com.bytedance.ttgame.core;

/**
 * The result handed to the game's init callback once the SDK is up.
 */
public class SdkEngineCallback {
}
