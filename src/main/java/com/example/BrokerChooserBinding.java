/*
 * Holds typed references to a layout's root ConstraintLayout, its WebView and its Lottie loading
 * animation. The inflate methods build the view tree and hand its root to bind, which looks up
 * each required child by ID and fails fast, naming the missing ID, if any child is absent.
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

public final class BrokerChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LottieAnimationView animationView;

  public BrokerChooserBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.webView = webView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokerChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrokerChooserBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches by itself. When attachToParent is true, the root is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.scgateway_activity_broker_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrokerChooserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check. Breaking out therefore leaves id
    // holding the first missing view's ID. The webview is checked before the loader.
    missingId: {
      id = R.id.scgateway_broker_chooser_webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.scgateway_webView_loader;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BrokerChooserBinding((ConstraintLayout) rootView, webView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
