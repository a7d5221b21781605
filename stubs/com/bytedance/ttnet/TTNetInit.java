package com.bytedance.ttnet;

/**
 * Stand-in for the TTNet network library's init entry: only the environment switch that the
 * debug panel reads. The host app sets the environment; it is RELEASE until then.
 */
public final class TTNetInit {
    public enum Env {
        RELEASE,
        DEBUG
    }

    private static volatile Env env = Env.RELEASE;

    private TTNetInit() {
    }

    public static Env getEnv() {
        return env;
    }

    public static void setEnv(Env newEnv) {
        env = newEnv;
    }
}
