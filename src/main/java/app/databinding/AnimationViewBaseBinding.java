/*
 * Abstract data-binding holder that keeps the layout's LottieAnimationView in a final field and
 * passes 0 to ViewDataBinding as its count of observed local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationViewBaseBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public static final int NO_ID = 0;

    public AnimationViewBaseBinding(Object _bindingComponent, View _root, LottieAnimationView animationView) {
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
    }
}
