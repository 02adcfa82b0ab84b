package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Typed handles to the views of the connected-consent layout. Every field is non-null once bind
 * returns.
 */
public final class ConnectedConsentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_connected_consent_closebt}
     */
    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_select_broker_image}
     */
    @NonNull
    public final ImageView brokerImage;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_connected_consent_broker}
     */
    @NonNull
    public final LinearLayout brokerLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_broker_name}
     */
    @NonNull
    public final TextView brokerName;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_connected_consent_subTitle}
     */
    @NonNull
    public final TextView subtitle;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_connected_consent_text}
     */
    @NonNull
    public final TextView text;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_connected_consent_title}
     */
    @NonNull
    public final TextView title;

    /**
     * The argument order must match the call in bind. Each argument is stored as given, with no
     * checks.
     */
    public ConnectedConsentBinding(@NonNull ConstraintLayout root,
                                    @NonNull AppCompatImageView closeButton, @NonNull ImageView brokerImage,
                                    @NonNull LinearLayout brokerLayout, @NonNull TextView brokerName, @NonNull TextView subtitle,
                                    @NonNull TextView text, @NonNull TextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.brokerImage = brokerImage;
        this.brokerLayout = brokerLayout;
        this.brokerName = brokerName;
        this.subtitle = subtitle;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object that was passed to bind, cast to ConstraintLayout.
        return root;
    }

    /**
     * Inflates a new instance of {@code ConnectedConsentBinding} for the provided {@code inflater}.
     *
     * @param inflater The inflater used to inflate the view.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static ConnectedConsentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code ConnectedConsentBinding} for the provided {@code inflater} and {@code parent}.
     *
     * @param parent       The parent that the view will be attached to.
     * @param attachToRoot whether to attach to root.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static ConnectedConsentBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing false here makes inflate return the layout's own root rather than the parent, so
        // bind receives the right view. The parent still supplies layout params.
        View root = inflater.inflate(com.prirovia.gateway.R.layout.scgateway_activity_connected_consent, parent, false);
        if (attachToRoot) {
            // When attachToRoot is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new instance of {@code ConnectedConsentBinding} for the provided {@code rootView}.
     *
     * @param rootView The root view.
     * @throws NullPointerException if {@code rootView} is {@code null} or a required view is missing.
     */
    @NonNull
    public static ConnectedConsentBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // The checks run in field order, so when several views are missing only the first one in
        // this order is named.
        missingId:
        {
            id = com.prirovia.gateway.R.id.scgateway_iv_connected_consent_closebt;
            // If a view with this id exists but is not an AppCompatImageView, the assignment
            // throws ClassCastException instead of reaching the missing-view report.
            AppCompatImageView closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_iv_select_broker_image;
            ImageView brokerImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brokerImage == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_connected_consent_broker;
            LinearLayout brokerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brokerLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_broker_name;
            TextView brokerName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brokerName == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_connected_consent_subTitle;
            TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_connected_consent_text;
            TextView text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_connected_consent_title;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout root is not a ConstraintLayout. Because
            // the child lookups run first, a missing child is reported ahead of a wrong root type.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new ConnectedConsentBinding(root, closeButton, brokerImage, brokerLayout, brokerName,
                    subtitle, text, title);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
