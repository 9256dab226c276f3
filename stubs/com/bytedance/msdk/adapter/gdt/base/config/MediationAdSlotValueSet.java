// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): what the mediation asks the ad network for (slot id, count, template width, video options, the reward it gives).
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationAdSlotValueSet {
    public String adnId;
    public int adCount = 1;
    public boolean express;
    public float expressWidth;
    public int gdtMaxVideoDuration;
    public int gdtMinVideoDuration;
    public Object gdtVideoOption;

    public String getADNId() { return adnId; }
    public int getAdCount() { return adCount; }
    public boolean isExpress() { return express; }
    public float getExpressWidth() { return expressWidth; }
    public int getGdtMaxVideoDuration() { return gdtMaxVideoDuration; }
    public int getGdtMinVideoDuration() { return gdtMinVideoDuration; }
    public Object getGdtVideoOption() { return gdtVideoOption; }
    public boolean serverBidding;
    public boolean isServerBidding() { return serverBidding; }
    public int rewardAmount;
    public String rewardName;
    public int getRewardAmount() { return rewardAmount; }
    public String getRewardName() { return rewardName; }
}
