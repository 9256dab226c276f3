/*
 * Gets the OAID from the system's id provider class by reflection. The constructor loads and
 * instantiates that class once, and requestId calls its getOAID, passing a non-empty id to
 * MiuiMarketHandler.forwardId and any exception to the handler.
 */
package app.device;

import android.content.Context;

import app.common.MiuiMarketHandler;
import oaid.OaidException;

/** Xiaomi (MIUI) OAID: the system's hidden id provider class, reached by reflection. */
public final class XiaomiOaidSupport implements e4.DeviceOaidSource {
    private final Context context;
    private Class<?> providerClass;
    private Object provider;

    public XiaomiOaidSupport(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = providerClass.getDeclaredConstructor().newInstance();
        } catch (Throwable ignored) {
            // Not a MIUI system: isAvailable() is false and requestId() reports the error.
        }
    }

    @Override
    public boolean isAvailable() {
        // True only when the constructor's reflective load and instantiation both succeeded.
        return provider != null;
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        try {
            if (provider == null || context == null) {
                throw new OaidException("Xiaomi id provider not found");
            }
            // Looked up on each call; a missing method or a throwing invoke lands in the catch
            // like any other error.
            Object id = providerClass.getMethod("getOAID", Context.class).invoke(provider, context);
            if (id == null || id.toString().isEmpty()) {
                throw new OaidException("OAID query failed");
            }
            MiuiMarketHandler.forwardId(id.toString());
        } catch (Exception e) {
            h.handleError(e);
        }
    }
}
