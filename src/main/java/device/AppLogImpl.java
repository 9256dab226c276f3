package device;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.IAppLogInstance;

import java.util.List;

import tracing.AdDebugLog;

/**
 * One app-log instance as its HTTP and encryption code sees it: whether encryption is on, its
 * logger, its init config (which may name an encryptor) and its HTTP monitor.
 */
public class AppLogImpl implements IAppLogInstance {
    public boolean encryptEnabled;
    public final Logger logger = new Logger();
    public Config initConfig;
    public AdDebugLog.HttpMonitor monitor;
    /** The app's context and the location given to the app-log (null for none). */
    public Context context;
    public GeoInfo geoInfo;

    public Config getInitConfig() {
        return initConfig;
    }

    public AdDebugLog.HttpMonitor getMonitor() {
        return monitor;
    }

    @Override
    public boolean getEncryptAndCompress() {
        return encryptEnabled;
    }

    /** The init config: the encryptor to use instead of the built-in one (null for none). */
    public static class Config {
        public Object encryptor;
        /** Whether events get the screen orientation. */
        public boolean screenOrientationEnabled;
        /** Whether view exposure is tracked. */
        public boolean exposureEnabled;

        public boolean isExposureEnabled() {
            return exposureEnabled;
        }

        public boolean isScreenOrientationEnabled() {
            return screenOrientationEnabled;
        }

        public Object getEncryptor() {
            return encryptor;
        }
    }

    /** Writes to the Android log; "{}" in a message is replaced by the next argument. */
    public static class Logger {
        private static final String TAG = "AppLog";

        public void debug(int category, Object tags, String message, Object... args) {
            Log.d(TAG, category + " " + format(message, args));
        }

        public void warn(int category, Object tags, String message) {
            Log.w(TAG, category + " " + message);
        }

        public void error(int category, Object tags, String message) {
            if (tags instanceof Throwable) {
                Log.e(TAG, category + " " + message, (Throwable) tags);
            } else {
                Log.e(TAG, category + " " + message);
            }
        }

        public void errorTagged(List<String> tags, String message, Throwable error) {
            Log.e(TAG, tags + " " + message, error);
        }

        public void log(int category, int level, List<String> tags, Throwable error, String message) {
            Log.println(level, TAG, category + " " + tags + " " + message + (error == null ? "" : "\n" + Log.getStackTraceString(error)));
        }

        public void errorWithCause(int category, Throwable error, String message) {
            Log.e(TAG, category + " " + message, error);
        }

        static String format(String message, Object... args) {
            StringBuilder sb = new StringBuilder();
            int from = 0;
            for (Object arg : args) {
                int at = message.indexOf("{}", from);
                if (at < 0) {
                    break;
                }
                sb.append(message, from, at).append(arg);
                from = at + 2;
            }
            return sb.append(message.substring(from)).toString();
        }
    }
}
