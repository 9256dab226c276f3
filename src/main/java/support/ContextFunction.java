package support;

import android.content.Context;

/** A function of a context. */
public interface ContextFunction {
    Object apply(Context context);
}
