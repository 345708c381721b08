/*
 * Holds the views of payment_error in final public fields that the constructor stores exactly as
 * given. The caller finds the views and passes them in, and nothing here checks them for null.
 */
package bindings;

import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of payment_error.
 */
public final class PaymentErrorBinding {
    public final ConstraintLayout root;
    public final TextView description;
    public final LottieAnimationView errorImage;
    public final Guideline guide50;
    public final Button okBtn;
    public final TextView title;

    /**
     * Arguments map to fields by position. Because description and title are both TextViews,
     * swapping them still compiles but fills the wrong fields.
     */
    public PaymentErrorBinding(ConstraintLayout root, TextView description, LottieAnimationView errorImage, Guideline guide50,
                               Button okBtn, TextView title, int kind) {
        this.root = root;
        this.description = description;
        this.errorImage = errorImage;
        this.guide50 = guide50;
        this.okBtn = okBtn;
        this.title = title;
    }
}
