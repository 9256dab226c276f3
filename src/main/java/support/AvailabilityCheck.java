package support;

import android.content.Context;

/** Tells whether a feature is available in the given context. */
public interface AvailabilityCheck {
    boolean checkAvailable(Context context);
}
