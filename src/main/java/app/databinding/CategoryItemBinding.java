package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.j_2;

/**
 * Nothing is observed: R() always returns false and J() only resets the flags.
 */
public final class CategoryItemBinding extends CategoryItemBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.ViewIds.ivCategoryDivider, 1);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.ivCategoryIcon, 2);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.tvCategoryTitle, 3);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.tvCategoryDescription, 4);
    }

    public CategoryItemBinding(View root) {
        // Length 5 covers the root in slot 0 and the four mapped views in slots 1 to 4.
        Object[] bindings = j_2.Q(root, 5, null, sViewsWithIds);
        // The description, slot 4, is passed before the title, slot 3; keep this order when
        // editing the arguments.
        super(null, root, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(com.app.tgtg.R.ViewIds.dataBinding, this);
        O();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        T();
    }

    @Override
    public final boolean M() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean R(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void J() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
