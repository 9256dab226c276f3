package app.stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The observable side of a StreamSource: the source's events (handed in by emit) go to every observer. */
public final class ObservableStream {
    public final StreamSource source;
    public final List<Consumer<Object>> observers = new CopyOnWriteArrayList<>();

    public ObservableStream(StreamSource source) {
        this.source = source;
    }

    public void emit(Object event) {
        for (Consumer<Object> observer : observers) {
            observer.accept(event);
        }
    }
}
