/*
 * Binds the generic web-view activity layout to typed fields: inflate builds the tree and bind
 * resolves a loader animation and a WebView under a FrameLayout root. The root is also exposed as
 * container. Missing views or a root of the wrong type fail inside bind, so a returned binding has
 * all four fields non-null.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

public final class GenericWebViewActivityBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds the same view as rootView; bind assigns both from the one root.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LottieAnimationView loader;

    @NonNull
    public final WebView webView;

    public GenericWebViewActivityBinding(@NonNull FrameLayout rootView,
                                         @NonNull FrameLayout container, @NonNull LottieAnimationView loader,
                                         @NonNull WebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.loader = loader;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenericWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenericWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the call return the layout root rather than parent, which
        // bind needs. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.scgateway_activity_generic_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenericWebViewActivityBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before missing views are checked.
            FrameLayout container = (FrameLayout) rootView;
            // The loader is checked first; if it and the WebView are both missing, only the
            // loader's id is reported.
            id = R.id.lav_genericWebViewActivity_webviewLoader;
            LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as container.
            return new GenericWebViewActivityBinding((FrameLayout) rootView, container, loader,
                    webView);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
