/*
 * Runs one of three jobs, chosen by kind. Kind 0 loads a native ad through a KsAdLoader with the
 * application context. Kind 1 initializes the GDT adapter. Any other value parses a JS prompt
 * message from an OAuth web page and dispatches it to the JsHandler registered for its action
 * name. The four Object slots are cast per kind, so callers must put matching types in matching
 * slots or run throws ClassCastException.
 */
package ads.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.AuthCallbackHolder;
import gdt.GdtInitializer;
import jsbridge.JsHandler;
import jsbridge.JsHandlerTask;
import jsbridge.OauthWebView;
import jsbridge.SsoHashRequestTask;
import listener.OnSetTitleListener;
import logging.LibraryLogger;
import model.JsResultMsg;
import oauth.OauthWebCallback;
import app.webview.WebViewChromeClient;

public final class WebBridgeTask implements Runnable {
	
	private final int kind;
	/**
	 * For prompts, target is the chrome client, payload the message, context the JsPromptResult,
	 * and extra a one-element String array whose slot becomes the confirm value.
	 */
	private final Object target;
	private final Object payload;
	private final Object context;
	private final Object extra;

	public WebBridgeTask(Object target, Object payload, Object context, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.context = context;
		this.extra = extra;
	}

	@Override
	public final void run() {
		final Object payload = this.payload;
		final Object context = this.context;
		final Object target = this.target;
		final Object extra = this.extra;
		final int kind = this.kind;

		// kind selects which task this runnable performs
		switch (kind) {
			case 0:
				// load a native ad with the application context
				KsAdLoader loader = (KsAdLoader) target;
				// The loader gets the application context taken from payload, not payload itself.
				Context appContext = ((Context) payload).getApplicationContext();
				MediationAdSlotValueSet adSlot = (MediationAdSlotValueSet) context;
				KsNativeLoader nativeLoader = (KsNativeLoader) extra;

				loader.loadAd(appContext, adSlot, nativeLoader);
				ThreadUtils.recordTestValue(appContext, WebBridgeTask.class.getName());
				break;
			case 1:
				// initialize the GDT adapter
				GdtInitializer adLoader = (GdtInitializer) target;
				Context initContext = (Context) payload;
				GdtAdapterConfiguration config = (GdtAdapterConfiguration) context;
				MediationInitConfig initParam = (MediationInitConfig) extra;
				
				adLoader.init(initContext, config, initParam);
				break;
			default:
				// handle a JS prompt message sent from the web page
				String[] response = (String[]) extra;
				OauthWebView JsBridge = (OauthWebView) ((WebViewChromeClient) target).getHost();
				JsPromptResult result = (JsPromptResult) context;
				String message = (String) payload;

				// This stays null for an empty message or bad JSON, and the prompt is then
				// cancelled.
				JsResultMsg jsResultMsg = null;
				if (!TextUtils.isEmpty(message)) {
					try {
						// The expected shape is {"action":{"name":...,"params":[...]}}. The name
						// goes to payload and each param goes to holder as a string, so [1,"a"]
						// becomes "1","a".
						JSONObject jsonObject = new JSONObject(message.toString());
						jsResultMsg = new JsResultMsg(22);
						jsResultMsg.holder = new ArrayList<>();

						JSONObject action = jsonObject.optJSONObject("action");
						if (action != null) {
							jsResultMsg.payload = action.optString("name");
							JSONArray params = action.optJSONArray("params");
							if (params != null) {
								for (int i = 0; i < params.length(); ++i) {
									((ArrayList) jsResultMsg.holder).add(params.optString(i));
								}
							}
						}

						JSONObject callback = jsonObject.optJSONObject("callback");
						if (callback != null) {
							String name = callback.optString("name");
						}
					} catch (JSONException jsonException) {
						LibraryLogger.error(jsonException);
						jsResultMsg = null;
					}
				}

				if (jsResultMsg != null) {
					ArrayList params = (ArrayList) jsResultMsg.holder;
					String actionName = (String) jsResultMsg.payload;
					// For this action the prompt result is stored on the web view and is not
					// confirmed below.
					if ("oauth_sso_hash".equals(actionName)) {
						JsBridge.promptResult = result;
					}

					// Actions without a registered handler skip dispatch and leave response[0] as
					// the caller set it.
					if (!TextUtils.isEmpty(actionName) && JsBridge.handlers.get(actionName) != null) {
						JsHandler handler = JsBridge.handlers.get(actionName);
						int type = handler.type;
						String feedBackInfo = null;
						// Only type 5 sets feedBackInfo, so every other type writes null into
						// response[0].
						switch (type) {
							case 0:
								// The first param is the new title.
								String aTitle = (String) ((ArrayList) jsResultMsg.holder).get(0);
								OnSetTitleListener onSetTitleListener = handler.webView.titleListener;
								if (onSetTitleListener != null) {
									((WebViewActivity) onSetTitleListener.owner).b.setText(aTitle);
								}
								break;
							case 1:
								OauthWebView webView = handler.webView;
								// Back moves through history first and exits only when there is
								// none.
								if (webView.canGoBack()) {
									webView.goBack();
								} else {
									webView.exit();
								}
								break;
							case 2:
								// Types 2 and 3 run the same background task with mode 0 and 1.
								kotlin.collections.ProcessGlobals.runInBackground(new JsHandlerTask(handler, 0));
								break;
							case 3:
								kotlin.collections.ProcessGlobals.runInBackground(new JsHandlerTask(handler, 1));
								break;
							case 4:
								int mode = OauthWebView.mode;
								LibraryLogger.debug("g", "user has clicked Authorized login");
								AuthCallbackHolder callbackHolder = handler.webView.authCallback;
								if (callbackHolder != null) {
									OauthWebCallback webCallback = (OauthWebCallback) callbackHolder.callback;
									Object[] logArgs = new Object[1];
									String urlDetail = (String) ((ArrayList) jsResultMsg.holder).get(0);
									WebViewActivity activity = (WebViewActivity) webCallback.activity;
									int activityFlag = WebViewActivity.g;
									logArgs[0] = android.support.v4.media.StringHelpers.concat("the url of BdOauthWebCallback is ", urlDetail);
									LibraryLogger.debug("WebViewActivity", logArgs);
									Intent intent = new Intent();
									try {
										// The first param is itself JSON carrying errNo and the
										// token fields.
										JSONObject jsonObj = new JSONObject(urlDetail);
										int errNo = jsonObj.optInt("errNo");
										// errNo -301 finishes with RESULT_CANCELED and data built
										// from -205.
										if (errNo == -301) {
											activity.setResult(0, WebViewActivity.a(activity, -205));
											activity.finish();
											break;
										} else if (errNo == 80103 || errNo == 80104) {
											// the sso hash is outdated, request a new one and keep the page open
											LibraryLogger.debug("WebViewActivity", "oauth_sso_hash is old, just need generate a new value");
											// A stale hash does not finish the activity; the break
											// skips finish while a new hash is requested in the
											// background.
											HashMap ssoParam = new HashMap<>();
											ssoParam.put("client", "android");
											ssoParam.put("clientfrom", "native");
											ssoParam.put("suppcheck", "1");
											ssoParam.put("oauth_redirect_uri", (String) webCallback.redirectUri);
											ssoParam.put("getauthorizationcode", "1");
											OauthWebView oauthWebView = activity.c_3;
											String oauth = (String) webCallback.authParam;
											kotlin.collections.ProcessGlobals.runInBackground(new SsoHashRequestTask(oauthWebView, ssoParam, oauth));
											break;
										} else {
											// Otherwise the snake_case fields are mapped to
											// camelCase keys, for example access_token to
											// accessToken, and returned with RESULT_OK.
											JSONObject resultObj = new JSONObject();
											resultObj.put("accessToken", jsonObj.optString("access_token"));
											resultObj.put("openid", jsonObj.optString("openid"));
											resultObj.put("expiresIn", jsonObj.optString("expires_in"));
											resultObj.put("scope", (String) webCallback.scope);
											resultObj.put("code", jsonObj.optString("authorization_code"));
											String isLoginStr = "0";
											if (activity.e) {
												isLoginStr = "1";
											}
											resultObj.put("showLogin", isLoginStr);
											resultObj.put("state", jsonObj.optString("state"));
											intent.putExtra("extra_oauth_result_json", resultObj.toString());
											activity.setResult(-1, intent);
										}
									} catch (JSONException jsonException2) {
										LibraryLogger.error(jsonException2);
										// Malformed JSON cancels with data built from -201, then
										// falls through to finish.
										activity.setResult(0, WebViewActivity.a(activity, -201));
									}
									// Only the success and parse-failure paths reach this line;
									// the -301 and stale-hash paths have already left through
									// break.
									activity.finish();
								}
								break;
							case 5:
								String fieldViewID = (String) ((ArrayList) jsResultMsg.holder).get(0);
								// Answers "1" when a handler is registered under the given id and
								// "0" otherwise; the page receives this through confirm.
								feedBackInfo = handler.webView.handlers.containsKey(fieldViewID) ? "1" : "0";
								break;
							case 6:
								handler.webView.exit();
								break;
							default:
								handler.webView.runDefault();
								break;
						}
						response[0] = feedBackInfo;
					}

					// For example, params ["a","b","prompt_on_cancel"] has size 3 and cancels even
					// for oauth_sso_hash. Other actions, except oauth_sso_hash, confirm with
					// response[0].
					if (params.size() > 2 && "prompt_on_cancel".equals(params.get(2))) {
						result.cancel();
					} else if (!"oauth_sso_hash".equals(actionName)) {
						result.confirm(response[0]);
					}

				} else {
					// Empty or unparsable messages are cancelled.
					result.cancel();
				}
		}
	}
}
