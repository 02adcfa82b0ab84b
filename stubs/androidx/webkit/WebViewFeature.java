// Stand-in for androidx.webkit (not served): the features of this device's WebView.
package androidx.webkit;

public final class WebViewFeature {
  public static final String WEB_MESSAGE_LISTENER = "WEB_MESSAGE_LISTENER";

  public static boolean isFeatureSupported(String feature) {
    return WEB_MESSAGE_LISTENER.equals(feature);
  }
}
