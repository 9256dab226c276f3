package ad.gdt;

import com.qq.e.comm.util.AdError;

/** A GDT video error as sent to the mediation side: code and message (-1 and "" without an error). */
public final class GdtVideoError {
    public final int code;
    public final String message;

    public GdtVideoError(AdError error) {
        this.code = error != null ? error.getErrorCode() : -1;
        this.message = error != null ? error.getErrorMsg() : "";
    }
}
