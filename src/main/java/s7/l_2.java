package s7;

import okhttp3.OkHttp;

/** The OkHttp client name used in thread and task names. */
public final class l_2 {
    public static final String b_3 = "okhttp/" + OkHttp.VERSION;

    private l_2() {
    }
}
