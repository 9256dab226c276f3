package value;

import java.util.function.Supplier;

/** Supplies the value it was made with; kind tells what the value is (9: a GDT native ad result). */
public class ValueHolder implements Supplier<Object> {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
