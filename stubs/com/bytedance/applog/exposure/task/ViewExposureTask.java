// Stand-in for the app-log SDK (its services are not rebuilt): the view-exposure task of an app-log instance.
package com.bytedance.applog.exposure.task;

import com.bytedance.applog.IAppLogInstance;

public class ViewExposureTask {
    public final IAppLogInstance appLog;

    public ViewExposureTask(IAppLogInstance appLog) {
        this.appLog = appLog;
    }
}
