package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Typed handles to the views of the gateway-connect layout. Every field is non-null once bind
 * returns.
 */
public final class GatewayConnectBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * The view corresponding to {@code R.id.img_gateway_branding}
     */
    @NonNull
    public final AppCompatImageView brandingImage;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_gateway_connect_loader}
     */
    @NonNull
    public final LinearLayout loaderLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_gateway_connect_popup}
     */
    @NonNull
    public final LinearLayout popupLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_lottie_view_gateway_connect_loader}
     */
    @NonNull
    public final LottieAnimationView connectLoader;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_gateway_connect_popup_message}
     */
    @NonNull
    public final AppCompatTextView popupMessage;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_gateway_connect_popup_title}
     */
    @NonNull
    public final AppCompatTextView popupTitle;

    /**
     * The argument order must match the call in bind. Each argument is stored as given, with no
     * checks.
     */
    public GatewayConnectBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView brandingImage,
                                  @NonNull LinearLayout loaderLayout, @NonNull LinearLayout popupLayout,
                                  @NonNull LottieAnimationView connectLoader, @NonNull AppCompatTextView popupMessage,
                                  @NonNull AppCompatTextView popupTitle) {
        this.root = root;
        this.brandingImage = brandingImage;
        this.loaderLayout = loaderLayout;
        this.popupLayout = popupLayout;
        this.connectLoader = connectLoader;
        this.popupMessage = popupMessage;
        this.popupTitle = popupTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of {@code GatewayConnectBinding} for the provided {@code inflater}.
     *
     * @param inflater The inflater used to inflate the view.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static GatewayConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code GatewayConnectBinding} for the provided {@code inflater} and {@code parent}.
     *
     * @param parent       The parent that the view will be attached to.
     * @param attachToRoot whether to attach to root.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static GatewayConnectBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing false here makes inflate return the layout root instead of the parent, so bind
        // receives the right view. Attaching happens separately below.
        View root = inflater.inflate(com.prirovia.gateway.R.layout.scgateway_activity_gateway_connect, parent, false);
        if (attachToRoot) {
            // When attachToRoot is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new instance of {@code GatewayConnectBinding} for the provided {@code rootView}.
     *
     * @param rootView The root view.
     * @throws NullPointerException if {@code rootView} is {@code null} or a required view is missing.
     */
    @NonNull
    public static GatewayConnectBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // The checks run in field order, so only the first missing view in that order is reported.
        missingId:
        {
            id = com.prirovia.gateway.R.id.img_gateway_branding;
            AppCompatImageView brandingImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandingImage == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_gateway_connect_loader;
            LinearLayout loaderLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loaderLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_gateway_connect_popup;
            LinearLayout popupLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_lottie_view_gateway_connect_loader;
            // A view found with this id that is not a LottieAnimationView makes the assignment
            // throw ClassCastException.
            LottieAnimationView connectLoader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (connectLoader == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_gateway_connect_popup_message;
            AppCompatTextView popupMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupMessage == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_gateway_connect_popup_title;
            AppCompatTextView popupTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout root is not a FrameLayout. Missing
            // children are reported before that can happen.
            return new GatewayConnectBinding((FrameLayout) rootView, brandingImage, loaderLayout,
                    popupLayout, connectLoader, popupMessage, popupTitle);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
