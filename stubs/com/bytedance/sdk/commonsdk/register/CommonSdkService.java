// Stand-in for the drama SDK's commonsdk service registry (SDK internal): services registered by type.
package com.bytedance.sdk.commonsdk.register;

public class CommonSdkService {
    public CommonSdkService() {
    }
}
