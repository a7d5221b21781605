package androidx.navigation;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the support-library navigation controller (only the AndroidX one is served): going
 * up pops the hosting FragmentManager's back stack.
 */
public class NavController {
    private final FragmentManager fragmentManager;

    public NavController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Returns whether there was a screen to go back to. */
    public boolean navigateUp() {
        // Unlike AndroidX, this pops a FragmentManager back stack.
        return fragmentManager.popBackStackImmediate();
    }
}
