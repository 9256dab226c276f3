package download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.MarketDownConfig;
import config.MarketSearchConfig;
import config.MetaDetailConfig;

/** The ad models and their settings known to the downloader, by model id. */
public final class ModelStoreHolder {
    public static final ModelStoreHolder store = new ModelStoreHolder();

    public final Map<Long, MarketSearchConfig> models = new ConcurrentHashMap<>();
    public final Map<Long, MarketDownConfig> downConfigs = new ConcurrentHashMap<>();
    public final Map<Long, MetaDetailConfig> detailConfigs = new ConcurrentHashMap<>();
}
