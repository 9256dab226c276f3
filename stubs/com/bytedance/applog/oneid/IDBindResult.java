// Stand-in for the AppLog SDK's one-id bind result (analytics services are not rebuilt).
package com.bytedance.applog.oneid;

public class IDBindResult {
}
