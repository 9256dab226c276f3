// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): the Kuaishou draw loader.
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;

public class KsDrawLoader extends MediationAdLoaderBaseFunction {
}
