/*
 * Performs one action on the holder's unified native ad data, picked by op: 0 resumes, 1 pauses
 * video, 2 destroys and drops the listener, 3 pauses and 4 resumes the app download, 5 sends a win
 * notification, and any other value sends negative feedback. Each action reads owner.adData when
 * the runnable executes, so it acts on whatever ad the holder has at that moment.
 */
package ad.adapter;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeAdActionRunnable implements Runnable {
    public final int op;
    public final AdStateHolder owner;

    public NativeAdActionRunnable(AdStateHolder owner, int op) {
        this.op = op;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (op) {
            case 0: {
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.resume();
                }
                break;
            }
            case 1: {
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.pauseVideo();
                }
                break;
            }
            case 2: {
                AdStateHolder owner = this.owner;
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.destroy();
                }
                // The listener is cleared even when adData is null.
                if (owner.listener != null) {
                    owner.listener = null;
                }
                break;
            }
            case 3: {
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.pauseAppDownload();
                }
                break;
            }
            case 4: {
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.resumeAppDownload();
                }
                break;
            }
            case 5: {
                AdStateHolder owner = this.owner;
                // The value from getCpm() is narrowed to int by the cast before being sent.
                owner.adData.sendWinNotification((int) owner.getCpm());
                break;
            }
            default: {
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.negativeFeedback();
                }
                break;
            }
        }
    }
}
