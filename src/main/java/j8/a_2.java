package j8;

/** The HTTP logging level (a copy of HttpLoggingInterceptor.Level). */
public enum a_2 {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
