/*
 * Holds a download URL and package name unchanged as a MarketRequest, so market code reads them
 * through the interface getters.
 */
package app.model;

import app.info.MarketRequest;

/** An app to download: its URL and package name. */
public final class DownloadItem implements MarketRequest {
    /**
     * Both may be null; the constructor stores them without checks.
     */
    private final String downloadUrl;
    private final String packageName;

    public DownloadItem(String downloadUrl, String packageName) {
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
