package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.j_2;

import com.app.tgtg.customview.UserFeedbackButton;

public abstract class FeedbackButtonsBinding extends j_2 {
    public final UserFeedbackButton firstButton;
    public final UserFeedbackButton secondButton;
    public final CoordinatorLayout rootLayout;
    public final UserFeedbackButton thirdButton;

    /**
     * The parameters put thirdButton before rootLayout, unlike the field order, so callers must
     * follow this signature rather than the declarations.
     */
    public FeedbackButtonsBinding(Object _bindingComponent, View _root, UserFeedbackButton firstButton, UserFeedbackButton secondButton, UserFeedbackButton thirdButton, CoordinatorLayout rootLayout) {
        super(0, _root, _bindingComponent);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.rootLayout = rootLayout;
    }
}
