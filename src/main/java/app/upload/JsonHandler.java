package app.upload;

import org.json.JSONObject;

/** Receives a JSON report to act on (e.g. upload it). */
public interface JsonHandler {
    void handle(JSONObject json);
}
