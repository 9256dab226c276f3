package app.runner;

import android.accounts.Account;

import ad.adapter.GenericTask;
import app.cache.AccountCache;

/** A task posted to a handler; kind 7 flushes an AccountCache's pending ids into the account. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final AccountCache cache;
    public final Account account;

    public PostedTask(int kind, AccountCache cache, Account account) {
        this.kind = kind;
        this.cache = cache;
        this.account = account;
    }

    @Override
    public void run() {
        if (kind == 7) {
            new GenericTask(2, cache, account).run();
        }
    }
}
