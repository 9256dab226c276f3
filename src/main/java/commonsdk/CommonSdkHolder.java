/*
 * Holds one shared CommonSdkService, created when this class is initialized.
 */
package commonsdk;

import com.bytedance.sdk.commonsdk.register.CommonSdkService;

public abstract class CommonSdkHolder {
    public static final CommonSdkService service = new CommonSdkService();
}
