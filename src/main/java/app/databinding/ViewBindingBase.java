/*
 * Abstract base that passes its container and root view to ViewDataBinding in swapped argument
 * order, observing no fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public ViewBindingBase(View rootViewIn, Object parentContainerIn) {
        super(parentContainerIn, rootViewIn, 0);
    }
}
