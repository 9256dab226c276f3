package stream;

/** A subscription wrapping the emitter it feeds. */
public final class EmitterWrapper {
    public final Emitter emitter;

    public EmitterWrapper(Emitter emitter) {
        this.emitter = emitter;
    }
}
