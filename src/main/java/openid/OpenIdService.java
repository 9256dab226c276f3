package openid;

import android.os.IInterface;

/** The HeyTap open-id service interface (descriptor com.heytap.openid.IOpenID). */
public interface OpenIdService extends IInterface {
}
