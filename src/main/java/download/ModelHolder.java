package download;

import config.MarketDownConfig;
import config.MetaDetailConfig;
import model.MarketAdModel;

/** An ad model with its download-button and detail-page settings, under the model's id. */
public class ModelHolder {
    public final long id;
    public final MarketAdModel model;
    public final MarketDownConfig downConfig;
    public final MetaDetailConfig detailConfig;

    public ModelHolder(long id, MarketAdModel model, MarketDownConfig downConfig, MetaDetailConfig detailConfig) {
        this.id = id;
        this.model = model;
        this.downConfig = downConfig;
        this.detailConfig = detailConfig;
    }
}
