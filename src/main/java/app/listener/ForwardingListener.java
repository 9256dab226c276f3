package app.listener;

import app.stream.ObservableStream;

/** Hands a source's events on to an ObservableStream; kind says which source it was made for (5: a stream). */
public final class ForwardingListener {
    public final ObservableStream target;
    public final int kind;

    public ForwardingListener(ObservableStream target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onEvent(Object event) {
        target.emit(event);
    }
}
