/*
 * Runs the privacy protocol fragment under Robolectric on top of a plain fragment and checks what
 * its web view loads and how it leaves. show sets a NavController on the content view and adds the
 * plain fragment below. It then builds ProtocolInfo entries from name/url pairs and puts the
 * protocol fragment in its place on the back stack. loadedUrl reads the last url given to the
 * fragment's WebView. One protocol loads at once; with two, the checked radio button picks the
 * url.
 */
package com.bytedance.ttgame.module.privacy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import game_sdk.packers.rocket_sdk.R;
import sdk.main.ProtocolInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyProtocolFragmentTest {
    /**
     * The fragment under the protocol screen; after close or back it must be the one in the
     * content container again.
     */
    private Fragment below;
    private FragmentManager fragments;

    private View show(String... namesAndUrls) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragments = activity.getSupportFragmentManager();
        // Lets a Navigation lookup from any view inside the fragment find a controller.
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), new NavController(fragments));
        below = new Fragment();
        fragments.beginTransaction().add(android.R.id.content, below).commitNow();

        ArrayList<ProtocolInfo> protocols = new ArrayList<>();
        // Arguments come as name, url pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when reading the last url.
        for (int i = 0; i < namesAndUrls.length; i += 2) {
            ProtocolInfo info = new ProtocolInfo();
            info.protocolName = namesAndUrls[i];
            info.protocolUrl = namesAndUrls[i + 1];
            protocols.add(info);
        }
        Bundle args = new Bundle();
        // ArrayList and ProtocolInfo are both Serializable, so the whole list fits in one Bundle
        // entry.
        args.putSerializable("protocol_info", protocols);
        Fragment fragment = new PrivacyProtocolFragment();
        fragment.setArguments(args);
        // addToBackStack lets popping restore below; executePendingTransactions runs the commit
        // before the view is read.
        fragments.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        return fragment.getView();
    }

    private static String loadedUrl(View view) {
        // The fragment's WebView is expected as the first child of webview_parent.
        WebView web = (WebView) view.<ViewGroup>findViewById(R.id.webview_parent).getChildAt(0);
        // Robolectric records loadUrl calls without fetching; null means nothing was loaded yet.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void oneProtocolLoadsAtOnceAndCloseGoesBack() {
        View view = show("Terms", "https://example.test/terms");
        RadioButton first = view.findViewById(R.id.rb_one);

        // With one protocol the url loads as soon as the view exists, with no radio click.
        assertEquals("https://example.test/terms", loadedUrl(view));
        assertEquals("Terms", first.getText().toString());
        assertTrue(first.isChecked());
        // A single protocol hides the second tab and shows the close image.
        assertEquals(View.GONE, view.findViewById(R.id.rb_two).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_close).getVisibility());

        view.findViewById(R.id.img_close).performClick();
        // Close pops the back stack, so the content container holds below again.
        assertSame(below, fragments.findFragmentById(android.R.id.content));
    }

    @Test
    public void twoProtocolsLoadTheCheckedOneAndBackGoesBack() {
        View view = show("Terms", "https://example.test/terms", "Policy", "https://example.test/policy");
        // With two protocols nothing loads until a tab is checked.
        assertNull(loadedUrl(view));

        // Checking a radio button fires the fragment's change handling, which loads that
        // protocol's url.
        view.<RadioButton>findViewById(R.id.rb_one).setChecked(true);
        assertEquals("https://example.test/terms", loadedUrl(view));
        view.<RadioButton>findViewById(R.id.rb_two).setChecked(true);
        assertEquals("https://example.test/policy", loadedUrl(view));

        // With two protocols the back image, not close, pops back to below.
        view.findViewById(R.id.img_back).performClick();
        assertSame(below, fragments.findFragmentById(android.R.id.content));
    }
}
