package app.oaid;

import app.oaid.api.OaidException;

/** The OAID failure of a provider (an OaidException). */
public class OaidProviderException extends OaidException {
    public OaidProviderException(String message) {
        super(message);
    }
}
