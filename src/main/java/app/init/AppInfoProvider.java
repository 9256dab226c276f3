/*
 * Supplies an app's name, download label, URL, and request headers, cookies, parameters and
 * extras.
 */
package app.init;

import java.util.List;
import java.util.Map;

public interface AppInfoProvider {
    String getAppName();
    String getDownloadLabel();
    Map getHeaders();
    String getUrl();
    Map getCookies();
    List getParams();
    Map getExtras();
}
