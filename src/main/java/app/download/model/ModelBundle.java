package app.download.model;

/** The download models of one ad (model is its NativeDownloadModel). */
public final class ModelBundle {
    public final Object model;

    public ModelBundle(Object model) {
        this.model = model;
    }
}
