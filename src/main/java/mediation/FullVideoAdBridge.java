package mediation;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

/** The GDT full-screen video ad of the mediation adapter; its video events and reward (amount, name) go to mGMAd. */
public class FullVideoAdBridge extends MediationBaseAdBridge {
    public int rewardAmount;
    public String rewardName;
}
