package openid;

import android.os.IBinder;

/** The open-id service's binder side. */
public final class OpenIdServiceStub {
    /** The transaction code of getSerID(package, signature, type). */
    public static final int interfaceCode = IBinder.FIRST_CALL_TRANSACTION;
}
