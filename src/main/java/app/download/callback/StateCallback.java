package app.download.callback;

/** Sets and clears the "installed from the market" flag of an install task. */
public interface StateCallback {
    void resetInstallFlag();

    void setInstallFlag();
}
