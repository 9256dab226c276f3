// Stand-in for the Baidu OAuth SDK (a sign-in service; not rebuilt): the authorization page. It
// hosts the project's OauthWebView with its title and auth listeners, names the page's native
// actions by handler type, and loads the authorize URL of its intent (extras auth_url,
// redirect_uri, scope). b is its title, e says the login page was shown, f says authorization
// succeeded; a(activity, code) makes the failure result (obfuscated names kept as the callers use them).
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import callback.AuthCallbackHolder;
import jsbridge.OauthWebView;
import listener.OnSetTitleListener;
import oauth.OauthWebCallback;

public class WebViewActivity extends Activity {
    /** The page's action names, in handler-type order (0 title ... 6 exit). */
    public static final String[] ACTIONS = {"set_title", "back", "reload", "go_back", "authorize", "has", "exit"};

    public OauthWebView c_3;
    /** Instances created so far. */
    public static int g;

    public TextView b;
    public boolean e;
    public boolean f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g++;
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        b = new TextView(this);
        root.addView(b);
        c_3 = new OauthWebView(this);
        c_3.titleListener = new OnSetTitleListener(this);
        c_3.authCallback = new AuthCallbackHolder(new OauthWebCallback(this, intent.getStringExtra("redirect_uri"),
                intent.getStringExtra("auth_url"), intent.getStringExtra("scope")));
        for (int type = 0; type < ACTIONS.length; type++) {
            c_3.addHandler(ACTIONS[type], type);
        }
        root.addView(c_3);
        setContentView(root);
        if (intent.getStringExtra("auth_url") != null) {
            c_3.loadUrl(intent.getStringExtra("auth_url"));
        }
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
