/*
 * Describes three built-in metrics events, choosing each value by type through a when in every
 * MetricsEvent getter. Type 0 reports its timestamp, type 1 reports the constant 1 and fills API
 * parameters, and any other type reports the timestamp with a list of sample intervals.
 */
package app.device

import org.json.JSONObject

/**
 * 内置埋点事件集合，按 type 分支：
 * 0=sdk_init，1=api_call，其余=db_delay_interval
 */
class EventSpec(val type: Int) : MetricsEvent {
    var timestamp: Long = 0L

    /**
     * This constructor always yields type 0, so the event reports sdk_init with the given
     * timestamp as its value.
     */
    constructor(timestamp: Long) : this(0) { this.timestamp = timestamp }

    override fun getName() = when (type) {
        0 -> "sdk_init"; 1 -> "api_call"; else -> "db_delay_interval"
    }
    override fun getDefaults() = when (type) {
        0 -> EventHelper.getMetricsKeys()
        1 -> EventHelper.getMetricsKeys()
        else -> EventHelper.getMetricsKeys()
    }
    override fun getCategory() = when (type) {
        0 -> "sdk_usage"; 1 -> "data_statistics"; else -> "sdk_usage"
    }
    override fun getValue(): Any = when (type) {
        0 -> timestamp; 1 -> 1; else -> timestamp
    }
    override fun getPriority() = when (type) {
        // Any type other than 0 or 1, for example 2, gets priority 23 and the eight sample
        // intervals below, while types 0 and 1 get 7 and none.
        0 -> 7; 1 -> 7; else -> 23
    }
    override fun getSampleIntervals(): List<Int> = when (type) {
        0, 1 -> emptyList()
        else -> listOf(0, 1000, 10_000, 60_000, 300_000, 1_200_000, 3_600_000, 21_600_000)
    }
    override fun fillParams(params: JSONObject) {
        if (type == 1) {
            params.put("api_name", "onEventV3")
            params.put("api_time", timestamp)
        }
    }
    override fun toJson() = when (type) {
        0 -> EventHelper.buildMetricsJson(this)
        1 -> EventHelper.buildMetricsJson(this)
        else -> EventHelper.buildMetricsJson(this)
    }
}
