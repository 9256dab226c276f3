// Stand-in for the APM Insight SDK's crash kinds (called constants only).
package com.apm.insight;

public enum CrashType {
    NATIVE,
    EXIT
}
