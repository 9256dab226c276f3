// Stand-in for an APM Insight SDK internal (obfuscated name) that the watchdog names as a bare object; written in Kotlin because only an object can be named so.
package com.apm.insight.b

object a_5
