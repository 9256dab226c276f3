/*
 * Switches crash handling on or off and picks which throwable and thread pairs get handled.
 */
package app.init;

public interface CrashFilter {
    boolean isEnabled();
    boolean shouldHandle(Throwable throwable0, Thread thread0);
}
