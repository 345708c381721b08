/*
 * Binds the included toolbar layout, whose root view is the Toolbar itself.
 */
package r5;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the included toolbar layout.
 */
public final class ToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    private ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Toolbar getRoot() {
        return toolbar;
    }

    /**
     * The passed view must be that Toolbar; any other view type throws ClassCastException.
     */
    public static ToolbarBinding bind(View rootView) {
        return new ToolbarBinding((Toolbar) rootView);
    }
}
