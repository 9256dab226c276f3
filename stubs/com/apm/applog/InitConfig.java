// Stand-in for the APM AppLog SDK's init config (SDK internals are not rebuilt): called getters over plain fields.
package com.apm.applog;

import android.accounts.Account;

public final class InitConfig {
    public boolean localTest;
    public String spName;
    public boolean anonymous;
    public Account account;

    public InitConfig(String spName) {
        this.spName = spName;
    }

    public boolean getLocalTest() {
        return localTest;
    }

    public String getSpName() {
        return spName;
    }

    public boolean getAnonymous() {
        return anonymous;
    }

    public Account getAccount() {
        return account;
    }
}
