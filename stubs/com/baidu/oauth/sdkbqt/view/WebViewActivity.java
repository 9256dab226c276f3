// Stand-in for the Baidu OAuth SDK (services are not rebuilt): the authorization page; b is its title, e says the login page was shown, f says authorization succeeded; a(activity, code) makes the failure result (obfuscated names kept as the callers use them).
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {
    public jsbridge.OauthWebView c_3;
    /** Instances created so far. */
    public static int g;

    public TextView b;
    public boolean e;
    public boolean f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g++;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        b = new TextView(this);
        root.addView(b);
        setContentView(root);
    }

    /** Result intent for a failure: extra "extra_oauth_result_json" = {"code": code}. */
    public static Intent a(WebViewActivity activity, int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException ignored) {
        }
        return new Intent().putExtra("extra_oauth_result_json", json.toString());
    }
}
