package app.info;

/** A request for an app's market deep link: the app's download URL and package. */
public interface MarketRequest {
    String getDownloadUrl();

    String getPackageName();
}
