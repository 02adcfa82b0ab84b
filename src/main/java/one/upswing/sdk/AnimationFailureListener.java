/*
 * Lottie listener that ignores the reported result and switches the held view to the fallback
 * clock animation, so a failed load still shows something.
 */
package one.upswing.sdk;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final class AnimationFailureListener implements LottieListener {

    /**
     * The view whose animation is replaced, fixed at construction.
     */
    public final LottieAnimationView animationView;

    public AnimationFailureListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onResult(Object o) {
        animationView.setAnimation(DrawableIds.clockwithborders);
    }
}
