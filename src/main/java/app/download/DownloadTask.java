package app.download;

import app.ad.model.AdModel;
import app.download.model.DownloadEventModel;

/** A download of an ad: its info (with the ad model) and its event model. */
public class DownloadTask {
    public static class Info {
        public AdModel model;
    }

    public final Info info = new Info();
    public DownloadEventModel eventModel;
}
