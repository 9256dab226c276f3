// Stand-in for the Flutter embedding (no engine here): view tree visits.
package io.flutter.util;

import android.view.View;

public class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    /** True when view is an instance of one of types. */
    public static boolean b(Class<?>[] types, View view) {
        for (Class<?> type : types) {
            if (type != null && type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
