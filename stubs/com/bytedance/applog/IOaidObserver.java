// Stand-in for the app-log SDK's OAID observer (called members only): told the OAID once it is loaded.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    /** The OAID (null when none was found). */
    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
