/*
 * Tests that BottomNavigationViewBehavior, set on a 150-high bar inside a 400 by 1000
 * CoordinatorLayout, pins the bar to the bottom with its top margin. It then checks that vertical
 * nested pre-scrolls slide the bar down by their delta, held between 0 and the bar's height. It
 * also counts how often the scroll listener runs, and checks that reset() returns the slide to its
 * start.
 */
package com.bytedance.ttgame.module.webview;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationViewBehaviorTest {
    /**
     * Counts the calls the behavior makes to its scroll listener.
     */
    private int moves;

    @Test
    public void theBarIsPinnedToTheBottomAndSlidesWithinItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View content = new View(activity);
        View bar = new View(activity);
        BottomNavigationViewBehavior behavior = new BottomNavigationViewBehavior();
        behavior.setScrollListener((bottomBar, child) -> moves++);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
        params.setBehavior(behavior);
        parent.addView(content, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(bar, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 1000);
        // The parent height of 1000 minus the bar height of 150 gives a top margin of 850.
        assertEquals(850, params.topMargin);

        parent.onStartNestedScroll(content, content, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // Traced translations: 0+50=50; 50+200=250, held to 150; 150+10 stays at 150; 150-60=90;
        // 90-200=-110, held to 0; 0-10 stays at 0.
        float[] expected = {50, 150, 150, 90, 0, 0};
        int[] dys = {50, 200, 10, -60, -200, -10};
        for (int i = 0; i < dys.length; i++) {
            parent.onNestedPreScroll(content, 0, dys[i], new int[2], ViewCompat.TYPE_TOUCH);
            assertEquals("after dy " + dys[i], expected[i], bar.getTranslationY(), 0f);
        }
        // Four steps change the translation (50, 200, -60, -200), and the test expects four
        // listener calls; the two steps that push against a limit change nothing.
        assertEquals(4, moves);

        parent.onNestedPreScroll(content, 0, 200, new int[2], ViewCompat.TYPE_TOUCH);
        // The previous scroll leaves the bar at 150, so -10 alone would give 140; expecting 0
        // shows reset() sends the slide back to its start.
        behavior.reset();
        parent.onNestedPreScroll(content, 0, -10, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(0f, bar.getTranslationY(), 0f);
    }
}
