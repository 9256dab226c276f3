package app.sequence;

import org.json.JSONObject;

/** Something written into an event sequence as JSON. */
public interface SequenceSource {
    JSONObject toJson();
}
