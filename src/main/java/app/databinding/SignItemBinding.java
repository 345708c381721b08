/*
 * Binds a sign item layout with no data expressions. The table maps four view IDs to slots 1–4 of
 * the array that mapBindings fills. The private constructor passes three of those views to the
 * base class, clears the root's tag, stores this binding on the root and calls invalidateAll().
 * hasPendingBindings() then stays true until the next executeBindings() clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Nothing is observed here: onFieldChange() never reports a change and executeBindings() only clears the flags, so no view
 * is set from an expression.
 */
public final class SignItemBinding extends SignItemBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.id.sign, 1);
        sparseIntArray.put(com.app.tgtg.R.id.title, 2);
        sparseIntArray.put(com.app.tgtg.R.id.description, 3);
        sparseIntArray.put(com.app.tgtg.R.id.footer, 4);
    }

    public SignItemBinding(View root) {
        // 5 slots: the root at 0 and the four mapped views at 1–4. No included layouts are passed.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private SignItemBinding(View root, Object[] bindings) {
        // The base receives description (3), footer (4) and title (2) in that order. The view in
        // slot 1 is not passed to it.
        super(null, root, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; executeBindings() clears it without touching any view.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first rebind, because invalidateAll() leaves the
            // flag at 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected and nothing is stored.
        return false;
    }
}
