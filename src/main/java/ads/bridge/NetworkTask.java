/*
 * Runs one of two network jobs on a background thread, chosen by the constructor used. Mode 0
 * downloads an image from the first URL and sets it on an ImageView held by soft reference, so a
 * discarded view is not kept alive. Mode 1 reads a URL's Date header as seconds and builds a JSON
 * of host identity fields plus that timestamp. It encrypts the JSON with AES/CBC, using a key and
 * IV taken from an MD5 of the api key, and passes the Base64 result to a HostCheckListener reached
 * through the MultiHandler in target.
 */
package ads.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.callback.MultiHandler;
import device.CipherHelper;
import app.device.DeviceUtils;

import core.HostCheckListener;

import result.CallbackResult;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import util.AppIdentifierUtils;
import sign.HostSignHelper;
import config.ConfigProvider;
import config.HostConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkTask extends AsyncTask {

    /**
     * Picks the branch in both doInBackground and onPostExecute: 1 comes from the no-argument
     * constructor, 0 from the ImageView one.
     */
    public final int mode;

    /**
     * In mode 0 this is a SoftReference to the ImageView. In mode 1 it is read as a MultiHandler,
     * and a null value makes onPostExecute do nothing.
     */
    public Object target;

    public NetworkTask() {
        this.mode = 1;
    }

    public NetworkTask(ImageView imageView) {
        this.mode = 0;
        target = new SoftReference<>(imageView);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 1: {
                String[] urls = (String[]) params;
                Long timestamp;
                try {
                    URLConnection connection = new URL(urls[0]).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    // getDate gives milliseconds, or 0 when there is no Date header, and integer
                    // division drops the remainder: 12345 becomes 12. A connection failure also
                    // yields 0.
                    timestamp = connection.getDate() / 1000L;
                } catch (Exception exception) {
                    HostCheckListener.warn(exception);
                    timestamp = 0L;
                }
                return timestamp;
            }
            case 0: {
                String url = ((String[]) params)[0];
                Bitmap bitmap = null;
                if (url != null)
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("GET");
                        connection.connect();
                        // Only a 200 response is decoded, and try-with-resources closes the
                        // stream. Any other code leaves bitmap null, which onPostExecute logs as a
                        // failed download.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                            try (InputStream in = connection.getInputStream()) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        connection.disconnect();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 1: {
                Long timestamp = (Long) result;
                MultiHandler multiHandler = (MultiHandler)target;
                if (multiHandler != null) {
                    timestamp.getClass();
                    CallbackResult callbackResult = new CallbackResult();
                    HostConfig hostConfig = ConfigProvider.getConfig();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("type", "native");
                        jSONObject.put("timestamp", timestamp);
                        String apiKey = hostConfig.apiKey;
                        String keyHash = hostConfig.keyHash;
                        String pkgName = hostConfig.pkgName;
                        jSONObject.put("host_api_key", apiKey);
                        jSONObject.put("host_pkgname", pkgName);
                        jSONObject.put("host_key_hash", keyHash);
                        // The signature string of the host app is hashed to MD5 hex.
                        jSONObject.put("bduss_sign", AppIdentifierUtils.md5Hex(HostSignHelper.getSignature(hostConfig.getContext()).getBytes()));
                        jSONObject.put("pkgname", pkgName);
                        jSONObject.put("key_hash", keyHash);
                        jSONObject.put("app_id", hostConfig.apiKey);
                    } catch (JSONException jSONException) {
                        HostCheckListener.warn(jSONException);
                    }
                    // The first 16 characters of the digest form the key, and its last 16,
                    // reversed, form the IV; a tail ending "ab12" starts the IV with "21ba".
                    String digest = AppIdentifierUtils.md5Hex(("<salt-prefix>" + hostConfig.apiKey + "<salt-suffix>").getBytes());
                    String key = digest.substring(0, 16);
                    String iv = (new StringBuffer(digest.substring(digest.length() - 16, digest.length()))).reverse().toString();
                    String encrypted;
                    try {
                        CipherHelper cipherHelper = new CipherHelper(15, false);
                        cipherHelper.algorithm = "AES";
                        cipherHelper.transformation = "AES/CBC/NoPadding";
                        cipherHelper.charset = "UTF-8";
                        // The JSON is encrypted with the key and IV above, then Base64-encoded.
                        encrypted = DeviceUtils.base64Encode(cipherHelper.encrypt(jSONObject.toString(), key, iv));
                    } catch (Exception exception) {
                        HostCheckListener.warn(exception);
                        // An encryption failure still reaches onSuccess with code 0, but its data
                        // is an empty string.
                        encrypted = "";
                    }
                    callbackResult.data = encrypted;
                    callbackResult.code = 0;
                    ((HostCheckListener) multiHandler.target).onSuccess(callbackResult);
                }
                return;
            }
            case 0: {
                Bitmap bitmap = (Bitmap) result;
                SoftReference softReference = (SoftReference)target;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    // The soft reference may have been cleared while the download ran, so it is
                    // checked before the image is set.
                    if (softReference.get() != null)
                        ((ImageView) softReference.get()).setImageBitmap(bitmap);
                } else {
                    MediationApiLog.i("download Image", "Error download Image fail...");
                }
                return;
            }
        }
    }
}
