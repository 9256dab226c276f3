package app.oaid;

import app.oaid.api.OaidException;

/** The OAID failure of a provider (an OaidException). */
public class PolicyLinkClickListener extends OaidException {
    public PolicyLinkClickListener(String message) {
        super(message);
    }
}
