/*
 * Binds the standalone web view layout to typed fields. inflate() expands the layout and passes
 * its root to bind(), which finds six required child views by ID and builds the binding, or throws
 * with the name of the first ID it cannot find. The constructor only stores references, and
 * getRoot() returns the root ConstraintLayout.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.IdResources;
import com.prirovia.gateway.LayoutResources;

public final class StandaloneWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order differs from field order, with webView second, so any caller, including
   * bind(), must follow this order.
   */
  public StandaloneWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull View background, @NonNull CardView cardView, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayout headerLayout, @NonNull LottieAnimationView loader) {
    this.rootView = rootView;
    this.background = background;
    this.cardView = cardView;
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.loader = loader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandaloneWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandaloneWebViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching is done separately below, and parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.scgateway_activity_standalone_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandaloneWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id holds the ID that was not found.
    // Lookups run in this order, so when several views are missing, the earliest one in this
    // sequence is the one reported.
    missingId: {
      id = IdResources.standalone_webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = IdResources.standalone_webview_background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = IdResources.standalone_webview_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdResources.standalone_webview_close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = IdResources.standalone_webview_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdResources.standalone_webview_loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws a
      // ClassCastException here.
      return new StandaloneWebViewBinding((ConstraintLayout) rootView, webView, background,
          cardView, closeIcon, headerLayout, loader);
    }
    // Reached only after a break. The resource name of the missing ID is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
