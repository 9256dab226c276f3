// Stand-in for the ad download library's store-service request (called members only): what is sent to the store app's service.
package com.ss.android.downloadlib.z.z;

public class g {
    public int a;
    public int b;
    public String c;
}
