package contract;

import org.json.JSONObject;

/** Something that describes itself as JSON for a debug panel. */
public interface BridgeContract {
    JSONObject buildInfoJson();
}
