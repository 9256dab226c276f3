package s7;

import okhttp3.OkHttp;

/** The OkHttp client name used in thread and task names. */
public final class UserAgent {
    public static final String USER_AGENT = "okhttp/" + OkHttp.VERSION;

    private UserAgent() {
    }
}
