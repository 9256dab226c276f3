package app.device;

import android.accounts.AccountManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Device-id values waiting to be written into the system account (GenericTask 2 writes them). */
public final class AccountCache {
    /** The AppLog instance the cache belongs to: its tagged error log. */
    public static final class Owner {
        public final Logger logger = new Logger();
    }

    public static final class Logger {
        public void error(List<String> tags, String message, Throwable error) {
            Log.e(String.join(",", tags), message, error);
        }
    }

    public final AccountManager accountManager;
    public final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<>();
    public final Owner owner;

    public AccountCache(AccountManager accountManager, Owner owner) {
        this.accountManager = accountManager;
        this.owner = owner;
    }
}
