/*
 * Answers for one device by calling two hidden KeyguardManager methods; a success goes to the
 * static MiuiMarketHandler.forwardId, and any exception, reflection errors included, goes to the
 * caller's handleError.
 */
package k3;

import android.app.KeyguardManager;
import android.content.Context;

import app.common.MiuiMarketHandler;
import oaid.OaidException;

/**
 * Coosea / PRIZE OAID: the hidden KeyguardManager methods obtainOaid and isSupported, reached by
 * reflection (the same read as IdentityProvider's kind 8).
 */
public final class CooseaOaidProvider implements e4.DeviceOaidSource {
    private final Context context;
    private final KeyguardManager keyguard;

    public CooseaOaidProvider(Context context) {
        this.context = context;
        this.keyguard = context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        // A null context leaves keyguard null, which makes the provider unavailable; any
        // reflection failure also reads as unavailable.
        if (keyguard == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(keyguard.getClass().getDeclaredMethod("isSupported").invoke(keyguard));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        try {
            if (keyguard == null) {
                throw new OaidException("KeyguardManager not found");
            }
            Object id = keyguard.getClass().getDeclaredMethod("obtainOaid").invoke(keyguard);
            // A null or empty id counts as a failure and reaches handleError like any thrown
            // exception.
            if (id == null || id.toString().isEmpty()) {
                throw new OaidException("OAID obtain failed");
            }
            MiuiMarketHandler.forwardId(id.toString());
        } catch (Exception e) {
            h.handleError(e);
        }
    }
}
