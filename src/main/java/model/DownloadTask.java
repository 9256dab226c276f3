package model;

/** The ad download the pause-optimise rules look at: its keys, its switches and which prompts it already showed. */
public class DownloadTask extends app.ad.model.AdModel {
    public String taskKey;
    public String downloadUrl;
    public int downloadId;
    /** Whether the pause-optimise prompts may be shown for this ad at all. */
    public boolean pauseOptimiseEnabled;
    /** When the download button was last clicked (System.currentTimeMillis()). */
    public long lastClickTime;
    public boolean percentDialogShown;
    public boolean apkSizeDialogShown;
}
