package app.databinding;

import android.view.View;

import androidx.databinding.j_2;

/**
 * A minimal base that passes its root and container straight on, with 0 first as in the other
 * bindings.
 */
public abstract class ViewBindingBase extends j_2 {
    public ViewBindingBase(View rootViewIn, Object parentContainerIn) {
        super(0, rootViewIn, parentContainerIn);
    }
}
