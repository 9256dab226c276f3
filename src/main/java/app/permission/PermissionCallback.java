package app.permission;

/** The result of a permission request: granted (onPauseOptimise) or denied (onInputValueParsed with the denied permission). */
public interface PermissionCallback {
    void onPauseOptimise();

    void onInputValueParsed(String permission);
}
