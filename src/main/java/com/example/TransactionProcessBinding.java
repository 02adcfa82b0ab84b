/*
 * Holds typed references to the views of the transaction-process layout so screen code can reach
 * them without its own id lookups. A caller either inflates the layout through inflate or
 * inflateWithParent, which both end in bind, or calls bind on a view it already has. bind looks up
 * eighteen child views by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names that id. Otherwise it passes all of them, with the root cast
 * to FrameLayout, to the constructor, which stores the root twice: as root and as rootLayout.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class TransactionProcessBinding implements androidx.viewbinding.ViewBinding {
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
     * The view corresponding to {@code R.id.img_gateway_branding2}
     */
    @NonNull
    public final AppCompatImageView brandingImage2;

    /**
     * The view corresponding to {@code R.id.scgateway_b_tranx_process_gotIt}
     */
    @NonNull
    public final Button gotItButton;

    /**
     * The view corresponding to {@code R.id.scgateway_gif_loader_tranx_process_loader}
     */
    @NonNull
    public final LottieAnimationView loaderAnimation;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_process_loading_processing}
     */
    @NonNull
    public final AppCompatImageView processingIcon;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_tranx_process_loading_closebt}
     */
    @NonNull
    public final AppCompatImageView loadingCloseButton;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_tranx_process_show_popup_closebt}
     */
    @NonNull
    public final AppCompatImageView popupCloseButton;

    /**
     * The view corresponding to {@code R.id.scgateway_iv_tranx_process_show_popup_icon}
     */
    @NonNull
    public final AppCompatImageView popupIcon;

    /**
     * The view corresponding to {@code R.id.scgateway_lav_process_loading_anim}
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_tranx_process_loader}
     */
    @NonNull
    public final LinearLayout loaderLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_tranx_process_loading}
     */
    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_tranx_process_poweredBy}
     */
    @NonNull
    public final LinearLayout poweredByLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_ll_tranx_process_show}
     */
    @NonNull
    public final LinearLayout showLayout;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_tranx_process_loading_popup_message}
     */
    @NonNull
    public final AppCompatTextView loadingPopupMessage;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_tranx_process_loading_popup_title}
     */
    @NonNull
    public final AppCompatTextView loadingPopupTitle;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_tranx_process_show_popup_footer}
     */
    @NonNull
    public final AppCompatTextView popupFooter;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_tranx_process_show_popup_message}
     */
    @NonNull
    public final AppCompatTextView popupMessage;

    /**
     * The view corresponding to {@code R.id.scgateway_tv_tranx_process_show_popup_title}
     */
    @NonNull
    public final AppCompatTextView popupTitle;

    /**
     * The root view again, as a {@link FrameLayout}.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Takes the root first and the same root again as the last argument; bind passes one view for
     * both, so root and rootLayout are one object. Arguments are positional and many share a type
     * (six AppCompatImageView, five AppCompatTextView, four LinearLayout), so two swapped
     * arguments of the same type still compile but bind the wrong view.
     */
    public TransactionProcessBinding(@NonNull FrameLayout root,
                                      @NonNull AppCompatImageView brandingImage, @NonNull AppCompatImageView brandingImage2,
                                      @NonNull Button gotItButton, @NonNull LottieAnimationView loaderAnimation,
                                      @NonNull AppCompatImageView processingIcon, @NonNull AppCompatImageView loadingCloseButton,
                                      @NonNull AppCompatImageView popupCloseButton, @NonNull AppCompatImageView popupIcon,
                                      @NonNull LottieAnimationView loadingAnimation, @NonNull LinearLayout loaderLayout,
                                      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout poweredByLayout,
                                      @NonNull LinearLayout showLayout, @NonNull AppCompatTextView loadingPopupMessage,
                                      @NonNull AppCompatTextView loadingPopupTitle, @NonNull AppCompatTextView popupFooter,
                                      @NonNull AppCompatTextView popupMessage, @NonNull AppCompatTextView popupTitle,
                                      @NonNull FrameLayout rootLayout) {
        // Every field is final and assigned only here, so a binding keeps the views it was built
        // with; a fresh inflation needs a new binding.
        this.root = root;
        this.brandingImage = brandingImage;
        this.brandingImage2 = brandingImage2;
        this.gotItButton = gotItButton;
        this.loaderAnimation = loaderAnimation;
        this.processingIcon = processingIcon;
        this.loadingCloseButton = loadingCloseButton;
        this.popupCloseButton = popupCloseButton;
        this.popupIcon = popupIcon;
        this.loadingAnimation = loadingAnimation;
        this.loaderLayout = loaderLayout;
        this.loadingLayout = loadingLayout;
        this.poweredByLayout = poweredByLayout;
        this.showLayout = showLayout;
        this.loadingPopupMessage = loadingPopupMessage;
        this.loadingPopupTitle = loadingPopupTitle;
        this.popupFooter = popupFooter;
        this.popupMessage = popupMessage;
        this.popupTitle = popupTitle;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // When the binding came from bind, this is the same object as rootLayout; the FrameLayout
        // return type lets callers use it without a cast.
        return root;
    }

    /**
     * Inflates a new instance of {@code TransactionProcessBinding} for the provided {@code inflater}.
     *
     * @param inflater The inflater used to inflate the view.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static TransactionProcessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the layout file have nothing to build
        // layout params from, and nothing is attached anywhere; the caller must attach getRoot()
        // itself.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code TransactionProcessBinding} for the provided {@code inflater} and {@code parent}.
     *
     * @param parent       The parent that the view will be attached to.
     * @param attachToRoot whether to attach to root.
     * @throws NullPointerException if {@code inflater} is {@code null}.
     */
    @NonNull
    public static TransactionProcessBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflation always passes false for attachment, so the parent is used only to build layout
        // params for the root. Attaching by hand below keeps the returned view as the layout root;
        // LayoutInflater returns the parent instead when asked to attach.
        View root = inflater.inflate(com.prirovia.gateway.R.layout.scgateway_activity_transaction_process, parent, false);
        // If attachToRoot is true while parent is null, addView is invoked on null and throws a
        // NullPointerException.
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after the view is added, so if bind throws, the inflated view remains in the
        // parent.
        return bind(root);
    }

    /**
     * Binds a new instance of {@code TransactionProcessBinding} for the provided {@code rootView}.
     *
     * @param rootView The root view.
     * @throws NullPointerException if {@code rootView} is {@code null} or a required view is missing.
     */
    @NonNull
    public static TransactionProcessBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // The label names the block, not the String of the same name declared after it; a break
        // jumps past the block with id still holding the value of the lookup that failed.
        missingId:
        {
            // Each step stores the id before its lookup so that on a miss id already holds what
            // the error path needs. For example, if both the got-it button and the popup title are
            // absent, the search stops at the button and only the button's resource name appears
            // in the message.
            id = com.prirovia.gateway.R.id.img_gateway_branding;
            // findChildViewById is generic, so the result is cast to the declared type at this
            // assignment; a view with this id but of an unrelated class causes a
            // ClassCastException rather than the missing-view error.
            AppCompatImageView brandingImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandingImage == null) {
                break missingId;
            }

            // The second branding image has its own id and is required too; both branding views
            // must exist for the binding to succeed.
            id = com.prirovia.gateway.R.id.img_gateway_branding2;
            AppCompatImageView brandingImage2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandingImage2 == null) {
                break missingId;
            }

            // Declared as Button, so the view found under this id must be a Button or a subclass
            // of it.
            id = com.prirovia.gateway.R.id.scgateway_b_tranx_process_gotIt;
            Button gotItButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gotItButton == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_gif_loader_tranx_process_loader;
            LottieAnimationView loaderAnimation = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loaderAnimation == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_iv_process_loading_processing;
            AppCompatImageView processingIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (processingIcon == null) {
                break missingId;
            }

            // Close buttons for the loading state are looked up before those of the shown popup;
            // this order decides only which id is reported when several views are missing.
            id = com.prirovia.gateway.R.id.scgateway_iv_tranx_process_loading_closebt;
            AppCompatImageView loadingCloseButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingCloseButton == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_iv_tranx_process_show_popup_closebt;
            AppCompatImageView popupCloseButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupCloseButton == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_iv_tranx_process_show_popup_icon;
            AppCompatImageView popupIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupIcon == null) {
                break missingId;
            }

            // This Lottie view is distinct from loaderAnimation above; the two fields have close
            // names but come from different ids.
            id = com.prirovia.gateway.R.id.scgateway_lav_process_loading_anim;
            LottieAnimationView loadingAnimation = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_tranx_process_loader;
            LinearLayout loaderLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loaderLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_tranx_process_loading;
            LinearLayout loadingLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_tranx_process_poweredBy;
            LinearLayout poweredByLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poweredByLayout == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_ll_tranx_process_show;
            LinearLayout showLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (showLayout == null) {
                break missingId;
            }

            // loadingPopupMessage and popupMessage come from different ids and are separate views;
            // the same holds for the two title fields.
            id = com.prirovia.gateway.R.id.scgateway_tv_tranx_process_loading_popup_message;
            AppCompatTextView loadingPopupMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingPopupMessage == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_tranx_process_loading_popup_title;
            AppCompatTextView loadingPopupTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingPopupTitle == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_tranx_process_show_popup_footer;
            AppCompatTextView popupFooter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupFooter == null) {
                break missingId;
            }

            id = com.prirovia.gateway.R.id.scgateway_tv_tranx_process_show_popup_message;
            AppCompatTextView popupMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupMessage == null) {
                break missingId;
            }

            // This is the last lookup; getting past its check means all eighteen child views were
            // found.
            id = com.prirovia.gateway.R.id.scgateway_tv_tranx_process_show_popup_title;
            AppCompatTextView popupTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            // The cast runs only after every lookup has passed, so a root that is not a
            // FrameLayout throws a ClassCastException, not the missing-view error, even when all
            // its children are present.
            FrameLayout rootLayout = (FrameLayout) rootView;

            // The root is cast a second time for the first argument, so root and rootLayout
            // receive the same object; the argument order must match the constructor's parameter
            // order exactly.
            return new TransactionProcessBinding((FrameLayout) rootView, brandingImage, brandingImage2,
                    gotItButton, loaderAnimation, processingIcon, loadingCloseButton, popupCloseButton,
                    popupIcon, loadingAnimation, loaderLayout, loadingLayout, poweredByLayout,
                    showLayout, loadingPopupMessage, loadingPopupTitle, popupFooter, popupMessage,
                    popupTitle, rootLayout);
        }
        // Turns the numeric id into its full resource name, so the message names the missing view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: bind either yields a binding with every view
        // present or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
