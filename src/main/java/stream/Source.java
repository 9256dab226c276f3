package stream;

/** A stream source: subscribe hands it the emitter to push values to and returns its subscription. */
public interface Source {
    Object subscribe(Emitter emitter);
}
