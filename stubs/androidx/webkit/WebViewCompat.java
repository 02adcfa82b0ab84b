// Stand-in for androidx.webkit (not served): keeps the web-message listeners that a WebView's pages post to. No JavaScript runs here.
package androidx.webkit;

import android.net.Uri;
import android.webkit.WebView;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WebViewCompat {
  public interface WebMessageListener {
    void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy);
  }

  /** Each WebView's listeners, by the name of the JavaScript object that its pages post through. */
  public static final Map<WebView, Map<String, WebMessageListener>> LISTENERS = Collections.synchronizedMap(new WeakHashMap<>());

  public static void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules, WebMessageListener listener) {
    LISTENERS.computeIfAbsent(webView, view -> new HashMap<>()).put(jsObjectName, listener);
  }
}
