package app.ad.model;

/** The ad/download model: how the ad links to its app (linkType 4 is an app link), the deep-link URL and the app's package. */
public class AdModel {
    public int linkType;
    public String openUrl;
    public String packageName;
}
