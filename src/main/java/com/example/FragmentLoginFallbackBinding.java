/*
 * Binds the login-fallback fragment layout to typed fields: inflate builds the tree and bind
 * resolves eight required child views by id, storing them with the root in final fields. Lookups
 * run in a fixed order, and the first one that fails stops binding and raises an exception naming
 * that id. A returned binding therefore has every field non-null.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovia.gateway.R;

public final class FragmentLoginFallbackBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared as AppCompatImageView, so the layout must use that class or a subclass for this id,
     * or the lookup fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView brokerLogo;

    /**
     * Bound as a TextView although its id starts with btn, so only TextView members are available
     * through this field.
     */
    @NonNull
    public final TextView continueOnWebText;

    @NonNull
    public final Button continueWithAppButton;

    /**
     * An image view, not a Button, so clicks are handled by setting a listener on the view.
     */
    @NonNull
    public final AppCompatImageView quitButton;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final RelativeLayout fallbackLayout;

    public FragmentLoginFallbackBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatImageView brokerLogo, @NonNull TextView continueOnWebText,
                                        @NonNull Button continueWithAppButton,
                                        @NonNull AppCompatImageView quitButton, @NonNull TextView headingText,
                                        @NonNull TextView bodyText, @NonNull TextView secondaryText,
                                        @NonNull RelativeLayout fallbackLayout) {
        this.rootView = rootView;
        this.brokerLogo = brokerLogo;
        this.continueOnWebText = continueOnWebText;
        this.continueWithAppButton = continueWithAppButton;
        this.quitButton = quitButton;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.secondaryText = secondaryText;
        this.fallbackLayout = fallbackLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument inflate here, so callers always pass parent and attachToParent;
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static FragmentLoginFallbackBinding inflate(@NonNull LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the layout root as the returned view; attaching afterwards
        // still gives the parent's layout params.
        View root = inflater.inflate(R.layout.scgateway_fragment_login_fallback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginFallbackBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Checks run top to bottom and the first absent view ends the block with id set. For
            // example, if both headingText and bodyText are missing, only headingText's id is
            // reported.
            id = R.id.broker_logo_placeholder;
            AppCompatImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
            if (brokerLogo == null) {
                break missingId;
            }

            id = R.id.btn_continue_on_web;
            TextView continueOnWebText = ViewBindings.findChildViewById(rootView, id);
            if (continueOnWebText == null) {
                break missingId;
            }

            id = R.id.btn_continue_with_app;
            Button continueWithAppButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithAppButton == null) {
                break missingId;
            }

            id = R.id.btn_quit;
            AppCompatImageView quitButton = ViewBindings.findChildViewById(rootView, id);
            if (quitButton == null) {
                break missingId;
            }

            id = R.id.headingText;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            // The body and secondary texts are found through the generic ids textView and
            // textView3, so renaming those ids in the layout means changing these lookups.
            id = R.id.textView;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all eight views were found.
            id = R.id.web_fallback_relative_layout;
            RelativeLayout fallbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (fallbackLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentLoginFallbackBinding((ConstraintLayout) rootView, brokerLogo,
                    continueOnWebText, continueWithAppButton, quitButton, headingText, bodyText,
                    secondaryText, fallbackLayout);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
