package app.device

import android.content.SharedPreferences

/** Where the app-log keeps its OAID model: the "oaid" preference (JSON). */
class OaidStorage(@JvmField val preferences: SharedPreferences) {
    fun readModel(): OaidModel? = OaidModel.fromJson(preferences.getString("oaid", null))
}
