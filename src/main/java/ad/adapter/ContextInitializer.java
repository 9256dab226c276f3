package ad.adapter;

import android.content.Context;

/** Something set up with the app context on a worker (GenericTask 0). */
public interface ContextInitializer {
    void initialize(Context context);
}
