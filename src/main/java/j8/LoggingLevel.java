package j8;

/** The HTTP logging level (a copy of HttpLoggingInterceptor.Level). */
public enum LoggingLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
