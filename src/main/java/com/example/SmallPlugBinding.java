/*
 * Holds typed references to a screen layout's root ConstraintLayout and ten required child views.
 * These are header parts with a back button and partner logo, a Lottie progress animation,
 * background views, a CardView and a WebView. The inflate overloads build the tree and pass the
 * root to bind, which looks up every child by ID in a fixed order. If one is missing, bind throws
 * with the resource name of the first missing child. All fields are final, so a binding never
 * changes after construction.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

public final class SmallPlugBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final ConstraintLayout backButtonChip;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView partnerLogoHeader;

  /**
   * Filled from the view with ID progressBar2.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final View smallplugBackground;

  @NonNull
  public final CardView smallplugCardView;

  @NonNull
  public final WebView smallplugWebView;

  @NonNull
  public final View webViewBackground;

  public SmallPlugBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton,
      @NonNull ConstraintLayout backButtonChip, @NonNull View headerBackground,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView partnerLogoHeader,
      @NonNull LottieAnimationView progressBar, @NonNull View smallplugBackground,
      @NonNull CardView smallplugCardView, @NonNull WebView smallplugWebView,
      @NonNull View webViewBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonChip = backButtonChip;
    this.headerBackground = headerBackground;
    this.headerLayout = headerLayout;
    this.partnerLogoHeader = partnerLogoHeader;
    this.progressBar = progressBar;
    this.smallplugBackground = smallplugBackground;
    this.smallplugCardView = smallplugCardView;
    this.smallplugWebView = smallplugWebView;
    this.webViewBackground = webViewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallPlugBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root keeps no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallPlugBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added with
    // addView afterwards, which needs a non-null parent, or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.scgateway_activity_small_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallPlugBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. Checks
    // run from back_button through web_view_bg and stop at the first absent view, so only one
    // missing ID is reported even when several are absent.
    missingId: {
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_chip;
      // The generic lookup's result is cast to the declared type on assignment. A view with the
      // right ID but a different class raises ClassCastException here instead of reaching the null
      // check.
      ConstraintLayout backButtonChip = ViewBindings.findChildViewById(rootView, id);
      if (backButtonChip == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.partner_logo_header;
      AppCompatImageView partnerLogoHeader = ViewBindings.findChildViewById(rootView, id);
      if (partnerLogoHeader == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smallplug_background;
      View smallplugBackground = ViewBindings.findChildViewById(rootView, id);
      if (smallplugBackground == null) {
        break missingId;
      }

      id = R.id.smallplug_card_view;
      CardView smallplugCardView = ViewBindings.findChildViewById(rootView, id);
      if (smallplugCardView == null) {
        break missingId;
      }

      id = R.id.smallplug_webview;
      WebView smallplugWebView = ViewBindings.findChildViewById(rootView, id);
      if (smallplugWebView == null) {
        break missingId;
      }

      id = R.id.web_view_bg;
      View webViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (webViewBackground == null) {
        break missingId;
      }

      // Reached only after all ten lookups found views. The root cast also requires a
      // ConstraintLayout.
      return new SmallPlugBinding((ConstraintLayout) rootView, backButton, backButtonChip,
          headerBackground, headerLayout, partnerLogoHeader, progressBar, smallplugBackground,
          smallplugCardView, smallplugWebView, webViewBackground);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form for the
    // message. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
