/*
 * Binds the logout-redirect layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which looks up the one required loader animation by id and stores it with the root
 * in final fields. Any lookup or cast failure is raised inside bind, when the binding is created,
 * not later when a field is read.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

public final class ActivityLogoutRedirectBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView loader;

    public ActivityLogoutRedirectBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull LottieAnimationView loader) {
        this.rootView = rootView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogoutRedirectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogoutRedirectBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // False is passed and the view is added by hand because with true the inflater returns
        // parent, not the new root, and bind would then search the wrong tree. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_logout_redirect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogoutRedirectBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // The labeled block lets a null lookup jump straight to the error path with id still
            // holding the failing resource.
            id = R.id.lav_logoutRedirectActivity_Loader;
            LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityLogoutRedirectBinding((ConstraintLayout) rootView, loader);
        }
        // The numeric id is turned into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
