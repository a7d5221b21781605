/*
 * Android screen that lets non-release builds toggle network logging and x86 support, saving each
 * choice through TTnetDebugSettings and restoring the saved choices when opened. In the release
 * environment it closes before any view is bound.
 */
package com.bytedance.ttnet.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bytedance.ttnet.TTNetInit;

import sdk.main.NetLogHelper;
import sdk.main.TTnetDebugSettings;

import game_sdk.packers.rocket_sdk.R;

public class TTnetDebugActivity extends Activity {

    private CheckBox logSwitcher;
    private CheckBox x86Support;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.network_ttnet_inner_debug_activity);

        initDebugPanel();
    }

    private void initDebugPanel() {
        // The debug panel is not available in release builds
        if (TTNetInit.getEnv() == TTNetInit.Env.RELEASE) {
            // finish() alone does not stop this method, so the return keeps the switches from
            // being bound on a closing activity.
            finish();
            return;
        }
        bindSwitches();
    }

    private void bindSwitches() {
        // The layout set in onCreate must contain both switch ids, or findViewById returns null
        // here.
        logSwitcher = findViewById(R.id.log_switcher);
        logSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TTnetDebugSettings.setLogEnabled(TTnetDebugActivity.this, isChecked);
                if(isChecked) {
                    NetLogHelper.enableLogging();
                }
            }
        });

        x86Support = findViewById(R.id.x86_support);
        x86Support.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TTnetDebugSettings.setX86SupportEnabled(TTnetDebugActivity.this, isChecked);
            }
        });

        // Listeners are attached first, so checking a box here also runs its listener: a saved log
        // setting is written again and NetLogHelper.enableLogging() is called.
        if(TTnetDebugSettings.isLogEnabled(this)) {
            logSwitcher.setChecked(true);
        }

        if(TTnetDebugSettings.isX86SupportEnabled(this)) {
            x86Support.setChecked(true);
        }
    }

}
