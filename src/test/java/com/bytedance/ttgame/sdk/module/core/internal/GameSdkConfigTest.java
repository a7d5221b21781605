/*
 * Tests that GameSdkConfig reads the last unique id and the adid from shared preferences written
 * straight to them, as after a restart with empty memory. It checks that setUniqueId writes
 * through to memory, preferences and TeaAgent, that resetUserInfo clears only the current id, that
 * an empty id is refused, and that setAdid persists.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.app.Application;

import com.ss.android.common.applog.TeaAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.main.SharedPrefHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sdk.main.TestSupport.config;

@RunWith(RobolectricTestRunner.class)
public class GameSdkConfigTest {
    @Test
    public void uniqueIdAndAdidSurviveResetsAndRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        // The core is initialised before any GameSdkConfig call; the callback ignores its result.
        SdkCoreData.getInstance().init(app, config("google"), result -> { });

        // A new process: memory is empty and only the preferences hold the values.
        SharedPrefHelper.putString("unique_id_last", "u0", app);
        SharedPrefHelper.putString("adid", "a0", app);
        assertEquals("u0", GameSdkConfig.getsUniqueIdLast());
        assertEquals("a0", GameSdkConfig.getAdid());

        assertTrue(GameSdkConfig.setUniqueId("u1"));
        assertEquals("u1", GameSdkConfig.getUniqueId());
        assertEquals("u1", GameSdkConfig.getsUniqueIdLast());
        assertEquals("u1", SharedPrefHelper.getString("unique_id_last", app, ""));
        assertEquals("u1", TeaAgent.getUserUniqueID());

        // Resetting empties the current id but keeps the last one, so the last id outlives a
        // logout.
        GameSdkConfig.resetUserInfo();
        assertEquals("", GameSdkConfig.getUniqueId());
        assertEquals("u1", GameSdkConfig.getsUniqueIdLast());

        // An empty id returns false and leaves both the stored last id and TeaAgent's id at u1.
        assertFalse(GameSdkConfig.setUniqueId(""));
        assertEquals("u1", GameSdkConfig.getsUniqueIdLast());
        assertEquals("u1", TeaAgent.getUserUniqueID());

        // The adid is written under the same "adid" key the test seeded by hand earlier.
        GameSdkConfig.setAdid("a1");
        assertEquals("a1", GameSdkConfig.getAdid());
        assertEquals("a1", SharedPrefHelper.getString("adid", app, ""));
    }
}
