package app.stream;

/** Wraps a source into an observable stream. */
public interface StreamFactory {
    Object wrapObservable(StreamSource source);
}
