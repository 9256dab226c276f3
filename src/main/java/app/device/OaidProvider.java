package app.device;

import android.content.Context;

/**
 * A synchronous OAID source of the app-log. queryOaid is the one method; fetch and query are the
 * same call under the names OaidFetcher and OaidLoader use.
 */
public interface OaidProvider {
    OaidResult queryOaid(Context context);

    default OaidResult fetch(Context context) {
        return queryOaid(context);
    }

    default OaidResult query(Context context) {
        return queryOaid(context);
    }
}
