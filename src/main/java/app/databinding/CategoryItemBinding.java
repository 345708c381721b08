/*
 * Binds a category row layout with no data expressions. The static table maps four view IDs to
 * slots 1–4 of the array that mapBindings fills. The private constructor passes those slots to the
 * base class, tags the root with this binding and calls invalidateAll(). invalidateAll() sets one
 * dirty bit and requests a rebind, and hasPendingBindings() reports that bit until
 * executeBindings() zeroes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Nothing is observed: onFieldChange() always returns false and executeBindings() only resets the flags.
 */
public final class CategoryItemBinding extends CategoryItemBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.id.ivCategoryDivider, 1);
        sparseIntArray.put(com.app.tgtg.R.id.ivCategoryIcon, 2);
        sparseIntArray.put(com.app.tgtg.R.id.tvCategoryTitle, 3);
        sparseIntArray.put(com.app.tgtg.R.id.tvCategoryDescription, 4);
    }

    public CategoryItemBinding(View root) {
        // 5 is the slot count: the root at 0 plus the four mapped views. No included layouts are
        // passed, so the includes argument is null.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private CategoryItemBinding(View root, Object[] bindings) {
        // The base takes slots in the order divider, icon, description (4), title (3), so slots 4
        // and 3 are reversed relative to the table.
        super(null, root, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        // No binding variables exist, so every id is rejected with false and nothing is stored.
        return false;
    }
}
