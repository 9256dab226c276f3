package app.download.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad-download models by ad id. */
public final class ModelManager {
    public static final ModelManager instance = new ModelManager();

    public final Map<Long, ModelBundle> models = new ConcurrentHashMap<>();

    /** An empty bundle when the id is unknown. */
    public ModelBundle getModel(long id) {
        ModelBundle bundle = models.get(id);
        return bundle != null ? bundle : new ModelBundle(null);
    }
}
