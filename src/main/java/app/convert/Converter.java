package app.convert;

import java.lang.reflect.Type;

/** Names the type a value converts to. */
public interface Converter {
    Type getType();
}
