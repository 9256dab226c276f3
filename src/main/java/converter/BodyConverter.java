package converter;

import java.io.IOException;

/** Turns an HTTP response body into a value. */
public interface BodyConverter {
    Object convert(Object value) throws IOException;
}
