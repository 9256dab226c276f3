package nativead;

import adn.InterstitialVideoCallback;

/** The GDT interstitial handed to the mediation SDK; callback is its mediation-side ad, which gets its video events too. */
public class AdHolder extends InterstitialVideoCallback {
}
