package app.config;

import org.json.JSONObject;

/** Gives the config info JSON. */
public interface ConfigProvider {
    JSONObject getConfigJson();
}
