/*
 * Offers one process-wide executor that runs tasks on the Android main thread by posting them to a
 * Handler on the main looper.
 */
package com.bytedance.ttgame.framework.module.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posts rather than runs, so a task submitted from the main thread still waits until
            // the current one returns.
            handler.post(command);
        }
    };

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
