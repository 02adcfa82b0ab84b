/*
 * Binds the lead-generation activity layout to typed fields: inflate builds the tree and bind
 * resolves a loader animation and a WebView by id under a ConstraintLayout root. Lookups stop at
 * the first missing view and raise an exception naming it. A returned binding therefore has all
 * three fields non-null.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

public final class ScgatewayActivityLeadGenBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final WebView webView;

  public ScgatewayActivityLeadGenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScgatewayActivityLeadGenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScgatewayActivityLeadGenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root for bind. Passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.scgateway_activity_lead_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScgatewayActivityLeadGenBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The loader is checked first; if both views are missing, only the loader's id appears in
      // the error.
      id = R.id.scgateway_lav_leadGenActivity_webviewLoader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.scgateway_wv_leadGenActivity_webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ScgatewayActivityLeadGenBinding((ConstraintLayout) rootView, loader, webView);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
