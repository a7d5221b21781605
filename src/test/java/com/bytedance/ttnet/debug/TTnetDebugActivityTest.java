/*
 * Tests TTnetDebugActivity under both TTNet environments. In RELEASE the activity finishes during
 * setup, and its log switch saves nothing when clicked. In DEBUG both switches show unchecked,
 * clicking them saves both settings and plants one Timber tree, and a second activity shows them
 * checked without planting another tree.
 */
package com.bytedance.ttnet.debug;

import android.widget.CheckBox;

import com.bytedance.ttnet.TTNetInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game_sdk.packers.rocket_sdk.R;
import sdk.main.TTnetDebugSettings;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TTnetDebugActivityTest {
    @Test
    public void releaseEnvFinishesAtOnceAndBindsNothing() {
        // The environment is read when the activity is set up, so it is set before building.
        TTNetInit.setEnv(TTNetInit.Env.RELEASE);
        TTnetDebugActivity activity = Robolectric.buildActivity(TTnetDebugActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        // The switch is still found in the finishing activity, but clicking it leaves the log
        // setting off.
        activity.<CheckBox>findViewById(R.id.log_switcher).performClick();
        assertFalse(TTnetDebugSettings.isLogEnabled(activity));
    }

    @Test
    public void debugEnvSavesBothSwitchesAndShowsThemAgain() {
        TTNetInit.setEnv(TTNetInit.Env.DEBUG);
        TTnetDebugActivity activity = Robolectric.buildActivity(TTnetDebugActivity.class).setup().get();
        CheckBox log = activity.findViewById(R.id.log_switcher);
        CheckBox x86 = activity.findViewById(R.id.x86_support);
        assertTrue(log.isShown() && x86.isShown());
        // Both start unchecked because Robolectric gives each test fresh preferences.
        assertFalse(log.isChecked() || x86.isChecked());

        log.performClick();
        x86.performClick();
        assertTrue(TTnetDebugSettings.isLogEnabled(activity));
        assertTrue(TTnetDebugSettings.isX86SupportEnabled(activity));
        // Turning logging on plants exactly one Timber tree.
        assertEquals(1, Timber.treeCount());

        TTnetDebugActivity again = Robolectric.buildActivity(TTnetDebugActivity.class).setup().get();
        assertTrue(again.<CheckBox>findViewById(R.id.log_switcher).isChecked());
        assertTrue(again.<CheckBox>findViewById(R.id.x86_support).isChecked());
        // Showing the saved checked state again does not plant a second tree.
        assertEquals(1, Timber.treeCount());
    }
}
