package app.databinding;

import android.view.View;

import androidx.databinding.j_2;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Wraps a single Lottie animation view, assigned once in the constructor.
 */
public abstract class AnimationViewBaseBinding extends j_2 {
    public final LottieAnimationView animationView;
    public static final int NO_ID = 0;

    public AnimationViewBaseBinding(Object _bindingComponent, View _root, LottieAnimationView animationView) {
        super(0, _root, _bindingComponent);
        this.animationView = animationView;
    }
}
