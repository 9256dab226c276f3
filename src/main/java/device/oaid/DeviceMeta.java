package device.oaid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Helpers for the phone-id reads: the permission check, log tags and one SIM slot's entry. */
public final class DeviceMeta {
    public static final List<String> LOG_TAGS = Collections.singletonList("DeviceMeta");

    public static boolean hasReadPhoneStatePermission(Context context) {
        return context != null
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** {"id": id, "slot_index": slot, "type": "imei" or "meid"}. */
    public static JSONObject buildSlotEntry(int slot, String id, String type) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("id", id);
            entry.put("slot_index", slot);
            entry.put("type", type);
        } catch (JSONException ignored) {
        }
        return entry;
    }
}
