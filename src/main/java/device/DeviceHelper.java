package device;

/** A device-info helper of the given kind (MultiHandler keeps one of kind 2). */
public class DeviceHelper {
    public final int kind;

    public DeviceHelper(int kind) {
        this.kind = kind;
    }
}
