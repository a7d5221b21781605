/*
 * Runs the privacy protection fragment under Robolectric and checks, per channel, which rows and
 * buttons it shows and what each answer does. The test registers itself on the default EventBus,
 * so onPrivacyProtection records the isAgree of every PrivacyProtectionEvent in posting order.
 * show starts the SDK with a channel, attaches the fragment with a content text to a fresh
 * activity and drains the main looper. rows reads the laid-out list texts. answer clicks a button,
 * then checks that the activity finishes and that the stored preference matches.
 */
package com.bytedance.ttgame.module.privacy.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import game_sdk.packers.rocket_sdk.R;
import sdk.main.PrivacyProtectionEvent;
import sdk.main.SharedPrefHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.main.TestSupport.config;

@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectionFragmentTest {
    /**
     * Filled on the posting thread, so it can be checked right after a click with no waiting.
     */
    public final List<Boolean> answers = new ArrayList<>();

    @Subscribe
    public void onPrivacyProtection(PrivacyProtectionEvent event) {
        answers.add(event.isAgree);
    }

    @Before
    public void register() {
        // The default EventBus lives for the whole process, so each test instance subscribes for
        // its own run only.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this, a finished test instance would keep receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private View show(String channel, String contentText) {
        // The SDK starts first with the channel's config because the fragment's rows and buttons
        // depend on the channel; the empty callback ignores the start's result.
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), config(channel), result -> { });
        // setup takes the activity through create, start and resume so the fragment can be added
        // and laid out.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyProtectionFragment fragment = new PrivacyProtectionFragment();
        Bundle args = new Bundle();
        args.putString("contentText", contentText);
        fragment.setArguments(args);
        // commitNow attaches synchronously, so getView is non-null once the looper has run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs anything posted to the main thread during start and layout before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static List<String> rows(View view) {
        RecyclerView list = view.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        // Counts the RecyclerView's laid-out children, not the adapter, so these are the rows
        // actually on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static void answer(View view, int button, boolean agreed) {
        // performClick runs the listener synchronously, so its effects are visible on the next
        // line.
        view.findViewById(button).performClick();
        FragmentActivity activity = (FragmentActivity) view.getContext();
        assertTrue(activity.isFinishing());
        // The default is the opposite of the expected answer, so if the fragment stored nothing
        // this check fails.
        assertEquals(agreed, activity.getSharedPreferences(SharedPrefHelper.PREFS_NAME, 0)
                .getBoolean("is_agree_privacy_protection", !agreed));
    }

    @Test
    public void otherChannelsShowOnlyOkAndTheBuiltInText() {
        // An empty content text outside yyb gives the built-in first item followed by the fourth,
        // exactly two rows.
        View view = show("google", "");
        String first = view.getResources().getString(R.string.gsdk_privacy_protection_item_first);
        String forth = view.getResources().getString(R.string.gsdk_privacy_protection_item_forth);
        // Exactly these two rows, in this order.
        assertEquals(Arrays.asList(first, forth), rows(view));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_ok).getVisibility());
        // Outside yyb the agree and disagree buttons stay hidden and only OK is shown.
        assertEquals(View.GONE, view.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_disagree).getVisibility());

        // OK counts as agreeing; on a second screen shown with a null text, the close image counts
        // as disagreeing.
        answer(view, R.id.btn_ok, true);
        answer(show("google", null), R.id.img_close, false);
        // One event per answer, in click order, across both screens.
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void yybShowsAgreeAndDisagreeAndTheGivenText() {
        // On yyb the given text replaces the built-in first item, and the fourth still follows.
        View view = show("yyb", "custom text");
        String forth = view.getResources().getString(R.string.gsdk_privacy_protection_item_forth);
        assertEquals(Arrays.asList("custom text", forth), rows(view));
        assertEquals(View.GONE, view.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_disagree).getVisibility());

        // On yyb agree stores true and posts true; disagree on a fresh screen stores and posts
        // false.
        answer(view, R.id.btn_agree, true);
        answer(show("yyb", null), R.id.btn_disagree, false);
        assertEquals(Arrays.asList(true, false), answers);
    }
}
