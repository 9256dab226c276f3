package app.device;

import app.download.pause.MultiTypeHolder;

import java.util.LinkedHashSet;
import java.util.Set;

/** An AppLog String[] id value: get and set it, or merge a cached and a new array. */
public class ValueStore {
    private String[] value;

    public Object get() {
        return value;
    }

    public void set(String[] value) {
        this.value = value;
    }

    /**
     * An empty side gives the other; equal arrays give the first; otherwise the elements of both,
     * first array first, without repeats. The result is kept as the value.
     */
    public Object merge(String[] first, String[] second, MultiTypeHolder handler) {
        String[] merged;
        if (!handler.isNonEmpty(second) || handler.arraysEqual(first, second)) {
            merged = first;
        } else if (!handler.isNonEmpty(first)) {
            merged = second;
        } else {
            Set<String> all = new LinkedHashSet<>();
            for (String s : first) {
                all.add(s);
            }
            for (String s : second) {
                all.add(s);
            }
            merged = all.toArray(new String[0]);
        }
        set(merged);
        return merged;
    }
}
