package platform;

/** The platform the HTTP library runs on (current: Android). */
public class AppPlatform {
    public static volatile AppPlatform current = new AndroidAppPlatform();
}
