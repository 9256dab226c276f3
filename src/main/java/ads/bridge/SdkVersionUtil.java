package ads.bridge;

import java.util.concurrent.TimeUnit;

/** Compares the Kuaishou SDK version (read on the shared worker, "0.0" when it cannot be read). */
public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    /** True when the SDK version is at least min, compared number by number ("3.3.61" < "3.3.76"). */
    public static boolean isAtLeast(String min) {
        String version;
        try {
            version = (String) ThreadUtils.submitTask(new SdkVersionCallable()).get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            version = "0.0";
        }
        String[] have = version.split("\\.");
        String[] want = min.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int a = i < have.length ? number(have[i]) : 0;
            int b = i < want.length ? number(want[i]) : 0;
            if (a != b) return a > b;
        }
        return true;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
