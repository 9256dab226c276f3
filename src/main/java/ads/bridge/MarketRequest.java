package ads.bridge;

import android.content.Context;

import app.download.model.DownloadEventModel;

/** A market-page request: the app context, the package to open in the market and the ad's download event model. */
public class MarketRequest {
    public Context context;
    public String packageName;
    public DownloadEventModel eventModel;

    public MarketRequest(Context context, String packageName, DownloadEventModel eventModel) {
        this.context = context;
        this.packageName = packageName;
        this.eventModel = eventModel;
    }
}
