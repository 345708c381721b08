package app.databinding;

import android.view.View;

/**
 * A binding of views alone, such as a part of the order details screen that OrderDetailsBinding
 * includes: it binds no values of its own.
 */
public abstract class PlainViewBinding extends ViewBindingBase {
    public PlainViewBinding(View root) {
        super(root, null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
    }

    @Override
    public final void invalidateAll() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
