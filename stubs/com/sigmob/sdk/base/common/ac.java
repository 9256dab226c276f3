// Stand-in for the Sigmob ad SDK (ad services are not rebuilt): ad-click callback (obfuscated name kept as the callers use it).
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.a_2;

public interface ac {
    void onAdClick(boolean flag, a_2 ad);
}
