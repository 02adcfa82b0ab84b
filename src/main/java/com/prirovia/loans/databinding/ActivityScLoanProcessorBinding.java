/*
 * Holds typed references to the views of the activity_sc_loan_processor layout: two Lottie
 * animations, a loader card, two text views and the ConstraintLayout root. inflate builds the
 * layout detached, attaches it to the parent only when asked, and hands the root to bind. bind
 * looks up each child by id in a fixed order and stops at the first one that is missing. It then
 * turns that id into a resource name for the exception, so a binding exists only when every view
 * was found.
 */
package com.prirovia.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.loans.R;

public final class ActivityScLoanProcessorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final LottieAnimationView scGenericLoader;

  @NonNull
  public final LinearLayout scLoaderCard;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout scLoaderContainer;

  @NonNull
  public final AppCompatTextView tvRedirectingToLender;

  @NonNull
  public final AppCompatTextView tvRedirectionDescription;

  private ActivityScLoanProcessorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView2,
      @NonNull LottieAnimationView scGenericLoader, @NonNull LinearLayout scLoaderCard,
      @NonNull ConstraintLayout scLoaderContainer,
      @NonNull AppCompatTextView tvRedirectingToLender,
      @NonNull AppCompatTextView tvRedirectionDescription) {
    this.rootView = rootView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.scGenericLoader = scGenericLoader;
    this.scLoaderCard = scLoaderCard;
    this.scLoaderContainer = scLoaderContainer;
    this.tvRedirectingToLender = tvRedirectingToLender;
    this.tvRedirectionDescription = tvRedirectionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScLoanProcessorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScLoanProcessorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView by hand keeps root as the layout's own root view. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_sc_loan_processor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScLoanProcessorBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be named in the exception
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below,
    // skipping the constructor; only a complete set of views reaches the return.
    missingId: {
      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.sc_generic_loader;
      LottieAnimationView scGenericLoader = ViewBindings.findChildViewById(rootView, id);
      if (scGenericLoader == null) {
        break missingId;
      }

      id = R.id.sc_loader_card;
      LinearLayout scLoaderCard = ViewBindings.findChildViewById(rootView, id);
      if (scLoaderCard == null) {
        break missingId;
      }

      // No lookup is done here, so id keeps the previous value and a failure cannot point at the
      // container.
      ConstraintLayout scLoaderContainer = (ConstraintLayout) rootView;

      id = R.id.tv_redirecting_to_lender;
      AppCompatTextView tvRedirectingToLender = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirectingToLender == null) {
        break missingId;
      }

      id = R.id.tv_redirection_description;
      AppCompatTextView tvRedirectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirectionDescription == null) {
        break missingId;
      }

      return new ActivityScLoanProcessorBinding((ConstraintLayout) rootView, lottieAnimationView2,
          scGenericLoader, scLoaderCard, scLoaderContainer, tvRedirectingToLender,
          tvRedirectionDescription);
    }
    // For example, if sc_loader_card is missing, id still holds R.id.sc_loader_card, and
    // getResourceName yields its full "package:id/sc_loader_card" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
