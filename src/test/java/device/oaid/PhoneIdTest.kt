/*
 * Checks the phoneIds job's JSON: the device id, plus a udid_list holding one MEID and one IMEI
 * entry per SIM slot, or null for both without READ_PHONE_STATE.
 */
package device.oaid

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class PhoneIdTest {
    /** The device id and a MEID/IMEI entry per SIM slot; without READ_PHONE_STATE, none. */
    @Test
    fun thePhoneIdsNeedThePermission() {
        val host = Host()
        val out = SdkHost.run(host, "phoneIds", JSONObject("""{"device_id":"d1","imei":["i0","i1"],"meid":["m0"]}"""))
        // Slot 1 has an IMEI but no MEID, so its meid entry has a slot and type but no id.
        assertEquals("""{"device_id":"d1","udid_list":[{"id":"m0","slot_index":0,"type":"meid"},{"id":"i0","slot_index":0,"type":"imei"},""" +
            """{"slot_index":1,"type":"meid"},{"id":"i1","slot_index":1,"type":"imei"}]}""", out.toString())
        // With the permission denied, both fields are JSON null rather than empty values.
        assertEquals("""{"device_id":null,"udid_list":null}""", SdkHost.run(host, "phoneIds", JSONObject("""{"granted":false}""")).toString())
    }
}
