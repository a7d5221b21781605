package androidx.navigation;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the support-library navigation lookup (only the AndroidX one is served): finds the
 * NavController that the host set on the view or on one of its ancestors.
 */
public final class Navigation {
    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    public static void setViewNavController(View view, NavController controller) {
        CONTROLLERS.put(view, controller);
    }

    public static NavController findNavController(View view) {
        Object current = view;
        while (current instanceof View) {
            NavController controller = CONTROLLERS.get(current);
            if (controller != null) {
                return controller;
            }
            current = ((View) current).getParent();
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
