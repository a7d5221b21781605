/*
 * Slides a bottom bar off and back onto the screen as nested content scrolls inside a
 * CoordinatorLayout. onLayoutChild pins the bar to the parent's bottom edge, and
 * onStartNestedScroll accepts every scroll. onNestedPreScroll adds each vertical delta to
 * scrollOffset, clamps it between 0 and the bar's height, and applies it as translationY. An
 * optional listener hears each move, and reset zeroes the stored offset without moving the view.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Current downward shift of the bar in pixels, kept between 0 and the bar's height.
     */
    private int scrollOffset = 0;
    private ScrollListener scrollListener;

    @SuppressWarnings("unused")
    public BottomNavigationViewBehavior() {

    }

    public BottomNavigationViewBehavior(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top margin is the parent height minus the bar height, e.g. 1920 - 150 = 1770. This
     * places the bar at the bottom edge before any translation.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).
                topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, final View directTargetChild, final View target, final int nestedScrollAxes, int type) {
        // Accepts nested scrolls on any axis; only dy is used below.
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View
            child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Skips deltas that would push an already hidden bar further down or an already shown bar
        // further up.
        boolean hideBottomNavigationView = dy > 0 && child.getTranslationY() >= child.getHeight();
        boolean showBottomNavigationView = dy < 0 && child.getTranslationY() <=
                0;
        // 已完全隐藏或完全显示时不再处理
        if (showBottomNavigationView || hideBottomNavigationView) {
            return;
        }
        // Example: bar height 150, offset 120 and dy 50 give 170, which is clamped to 150, so the
        // bar is just hidden. Offset 30 with dy -50 gives -20, which is clamped to 0.
        scrollOffset += dy;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > child.getHeight()) {
            scrollOffset = child.getHeight();
        }
        // consumed is left untouched here, so the scrolling view still receives the whole delta.
        child.setTranslationY(scrollOffset);
        if (scrollListener != null) {
            scrollListener.onScrolled(child, target);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void reset() {
        // Only the stored offset is zeroed. The view keeps its translationY until the next scroll
        // sets it.
        this.scrollOffset = 0;
    }

    public interface ScrollListener {
        void onScrolled(View bottomBar, View child);
    }

}
