// Stand-in for the app-log SDK (its services are not rebuilt): an app-log instance, as far as the project asks it.
package com.bytedance.applog;

public interface IAppLogInstance {
    /** Whether request bodies are compressed and encrypted. */
    boolean getEncryptAndCompress();
}
