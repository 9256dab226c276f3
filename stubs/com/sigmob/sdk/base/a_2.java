// Stand-in for the Sigmob ad SDK (ad services are not rebuilt): an ad unit's data (obfuscated name kept as the callers use it).
package com.sigmob.sdk.base;

public class a_2 {
}
