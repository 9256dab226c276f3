package k8;

import retrofit2.Converter;

/**
 * The built-in converters (kind 0; a copy of Retrofit's BuiltInConverters). It answers no type
 * itself: the real Retrofit that ServiceClient builds puts its own built-in converters first.
 */
public final class BuiltInConverters extends Converter.Factory {
    public final int kind;

    public BuiltInConverters(int kind) {
        this.kind = kind;
    }
}
