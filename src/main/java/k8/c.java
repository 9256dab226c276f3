package k8;

import retrofit2.Converter;

/**
 * The built-in converters (kind 0; a copy of Retrofit's BuiltInConverters). It answers no type
 * itself: the real Retrofit that r0_2 builds puts its own built-in converters first.
 */
public final class c extends Converter.Factory {
    public final int kind;

    public c(int kind) {
        this.kind = kind;
    }
}
