// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): the Kuaishou reward video loader.
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;

public class KsRewardLoader extends MediationAdLoaderBaseFunction {
}
