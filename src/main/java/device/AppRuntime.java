package device;

/** An app-log instance at run time: the app (context, location, logger) and its engine (init config); here one AppLogImpl plays both. */
public class AppRuntime {
    public final AppLogImpl app;
    public final AppLogImpl engine;

    public AppRuntime(AppLogImpl app) {
        this.app = app;
        this.engine = app;
    }
}
