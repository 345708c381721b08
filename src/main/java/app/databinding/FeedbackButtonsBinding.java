/*
 * Abstract holder for three UserFeedbackButton views and their CoordinatorLayout. The constructor
 * takes the buttons first and the layout last, while the fields list the layout before the third
 * button, so subclasses must follow the constructor's order.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.UserFeedbackButton;

public abstract class FeedbackButtonsBinding extends ViewDataBinding {
    public final UserFeedbackButton firstButton;
    public final UserFeedbackButton secondButton;
    public final CoordinatorLayout rootLayout;
    public final UserFeedbackButton thirdButton;

    public FeedbackButtonsBinding(Object _bindingComponent, View _root, UserFeedbackButton firstButton, UserFeedbackButton secondButton, UserFeedbackButton thirdButton, CoordinatorLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.rootLayout = rootLayout;
    }
}
