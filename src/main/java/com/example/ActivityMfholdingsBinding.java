/*
 * Binds the mutual-fund holdings layout to typed fields: inflate builds the tree and hands the
 * root to bind, which requires a single WebView by id and stores it beside the root. A missing
 * WebView or a root of another type fails inside bind, so a returned binding always has both
 * fields set.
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

import com.prirovia.gateway.R;

public final class ActivityMfholdingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    public ActivityMfholdingsBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMfholdingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMfholdingsBinding inflate(@NonNull LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the layout root that bind expects.
        // Passing true for attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_mfholdings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMfholdingsBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Only this id is checked, so extra views in the layout are ignored.
            id = R.id.mf_holdings_webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException when the inflated root is not a ConstraintLayout.
            return new ActivityMfholdingsBinding((ConstraintLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
