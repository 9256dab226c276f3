package app.stream;

import app.listener.ForwardingListener;

/** A source of stream events that listeners are attached to. */
public interface StreamSource {
    void addListener(ForwardingListener listener);
}
