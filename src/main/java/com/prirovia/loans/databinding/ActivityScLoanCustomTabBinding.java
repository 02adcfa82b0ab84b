/*
 * Wraps the activity_sc_loan_custom_tab layout, whose ConstraintLayout root is the only view it
 * keeps. inflate loads the layout detached, adds it to the parent only when asked, and then passes
 * the root to bind, which wraps it.
 */
package com.prirovia.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirovia.loans.R;

public final class ActivityScLoanCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityScLoanCustomTabBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScLoanCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScLoanCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, so root stays the inflated view
    // rather than the parent. A null parent with attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.activity_sc_loan_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScLoanCustomTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityScLoanCustomTabBinding((ConstraintLayout) rootView);
  }
}
