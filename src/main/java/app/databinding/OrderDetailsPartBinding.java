package app.databinding;

import android.view.View;

/**
 * A part of the order details screen included by OrderDetailsBinding; it binds no values of its own.
 */
public abstract class OrderDetailsPartBinding extends ViewBindingBase {
    public OrderDetailsPartBinding(View root) {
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
