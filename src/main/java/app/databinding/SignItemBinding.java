package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.j_2;

/**
 * Nothing is observed here: R() never reports a change and J() only clears the flags, so no view
 * is set from an expression.
 */
public final class SignItemBinding extends SignItemBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.ViewIds.sign, 1);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.title, 2);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.description, 3);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.footer, 4);
    }

    public SignItemBinding(View root) {
        // Length 5 covers the root in slot 0 and the four mapped views in slots 1 to 4.
        Object[] bindings = j_2.Q(root, 5, null, sViewsWithIds);
        TextView description = (TextView) bindings[3];
        TextView footer = (TextView) bindings[4];
        ImageView sign = (ImageView) bindings[1];
        super(null, root, description, footer, (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(com.app.tgtg.R.ViewIds.dataBinding, this);
        O();
    }

    @Override
    public final void O() {
        synchronized (this) {
            // Bit 1 is the only flag; J() clears it without touching any view.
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
