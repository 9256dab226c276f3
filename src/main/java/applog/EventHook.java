package applog;

import org.json.JSONObject;

import device.EventData;

/** App-log hooks: a change to each event before it is saved, and the device-info JSON. */
public interface EventHook {
    void beforeEventSave(EventData event);

    JSONObject buildDeviceInfo();
}
