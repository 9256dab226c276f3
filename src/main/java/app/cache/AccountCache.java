package app.cache;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.device.IdCache;
import applog.LogcatLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The device-id store kept in the user data of a system Account, so ids outlive a reinstall. Until
 * the account is known, values wait in pending; PostedTask(7) moves them on handler.
 */
public final class AccountCache extends IdCache {
    public final AccountManager accountManager;
    public volatile Account account;
    public final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();
    /** The same pending values, under the name GenericTask 2 writes them from. */
    public final ConcurrentHashMap<String, String> pendingData = pending;
    /** The app-log instance it belongs to: its logger logs a failed write. */
    public final Owner owner = new Owner();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Owner {
        public final LogcatLogger logger = (LogcatLogger) LogcatLogger.getInstance();
    }

    public AccountCache(Context context) {
        super(null);
        this.accountManager = AccountManager.get(context);
    }

    /**
     * Keeps the client udid id under "clientudid" (other, an id from another source, is not
     * needed here).
     */
    public void put(String id, Object other) {
        write("clientudid", id);
    }

    /** Stores value under key (null removes it); pending until the account is known. */
    @Override
    public void write(String key, String value) {
        Account target = account;
        if (target != null) {
            accountManager.setUserData(target, key, value);
        } else if (value == null) {
            pending.remove(key);
        } else {
            pending.put(key, value);
        }
    }

    @Override
    public String read(String key) {
        Account target = account;
        return target != null ? accountManager.getUserData(target, key) : pending.get(key);
    }
}
