package com.selnonex.fiveguyspoc;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app, then calls its bridge as the web page does: a JSON message to the JavaScript
 * interface, the answer read back from the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;
    private WebView webView;
    private int callbackId = 0;
    private String lastAnswer;

    @Before
    public void startApp() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "140.0";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.getBridge().getWebView();
    }

    /** Posts the call (options may quote with '); returns its callback id. */
    protected String post(String pluginId, String methodName, String options) throws Exception {
        String id = String.valueOf(++callbackId);
        JSONObject message = new JSONObject().put("callbackId", id).put("pluginId", pluginId)
                .put("methodName", methodName).put("options", new JSONObject(options));
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(message.toString());
        return id;
    }

    /** The next answer to the callback id: what window.Capacitor.fromNative gets. */
    protected JSONObject answer(String id) throws Exception {
        await(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js == lastAnswer || !js.contains("\"callbackId\":\"" + id + "\"")) return false;
            lastAnswer = js;
            return true;
        });
        return new JSONObject(lastAnswer.substring(lastAnswer.indexOf('(') + 1, lastAnswer.lastIndexOf(')')));
    }

    protected JSONObject call(String pluginId, String methodName, String options) throws Exception {
        return answer(post(pluginId, methodName, options));
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected void await(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
        }
    }
}
