package nativead;

import com.qq.e.comm.util.AdError;

/** A GDT error as the mediation SDK receives it: code and message (-1 and "no ad" for none). */
public class AdErrorWrapper {
    public final int code;
    public final String message;

    public AdErrorWrapper(AdError error) {
        this.code = error == null ? -1 : error.getErrorCode();
        this.message = error == null ? "no ad" : error.getErrorMsg();
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
