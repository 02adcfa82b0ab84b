/*
 * Lazily created singleton that holds at most one progress dialog reference. show builds a
 * title-less, non-cancelable dialog with a transparent background and a Lottie animation; dismiss
 * closes it and forgets it. If setting the requested animation throws, the catch rebuilds the
 * dialog with the fallback clock animation. A load failure reported later is handled by
 * AnimationFailureListener, which switches to the same fallback.
 */
package one.upswing.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressDialogManager {
    public static ProgressDialogManager instance;
    public Dialog dialog;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    /**
     * Overwrites the dialog field without dismissing a dialog already shown, so call dismiss first
     * to keep a single one on screen.
     */
    public final void show(Context context, int animationResId) {
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.sdk_custom_prograss_dialog);
            LottieAnimationView animationView = dialog.findViewById(ViewIds.animationView);
            // The listener is attached before setAnimation, so a failing load falls back to the
            // clock animation.
            animationView.setFailureListener(new AnimationFailureListener(animationView));
            animationView.setAnimation(animationResId);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and taps outside cannot close it; only dismiss does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // Rebuilds from scratch with the fallback animation; an exception raised here reaches
            // the caller.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.sdk_custom_prograss_dialog);
            LottieAnimationView animationView = dialog.findViewById(ViewIds.animationView);
            animationView.setAnimation(DrawableIds.clockwithborders);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog is held; clearing the field lets a later show start fresh.
     */
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
