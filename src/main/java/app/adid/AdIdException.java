package app.adid;

import java.io.IOException;

/** An advertising identifier (OAID) could not be read. */
public class AdIdException extends Exception {
    public AdIdException(String message) {
        super(message);
    }

    public AdIdException(IOException cause) {
        super(cause);
    }
}
