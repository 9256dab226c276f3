package oaid;

import android.content.Context;
import android.os.Handler;

/** An OAID lookup (Honor): the context it reads with and the handler its answer is posted on. */
public final class AdIdFetcher {
    public final Context context;
    public final Handler handler;

    public AdIdFetcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
