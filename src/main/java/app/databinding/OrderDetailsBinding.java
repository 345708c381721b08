/*
 * Binds an order-details screen made of three included layouts (status, overview and what_vp)
 * inside a content LinearLayout, plus a toolbar. The constructor links each included binding to
 * this one. invalidateAll() then marks this binding dirty, invalidates the three children and
 * requests a rebind. hasPendingBindings() and executeBindings() both look at this binding first
 * and then at status, overview and what_vp, in that order. A whole-object change in a child sets
 * that child's own dirty bit (1, 2 or 4).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import r5.ToolbarBinding;

public final class OrderDetailsBinding extends OrderDetailsBaseBinding {
    /**
     * 6 is the total slot count, the same value the constructor passes to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The three arrays line up by position: slot 3 is the status layout, 4 the overview and 5
        // what_vp. The constructor's casts depend on that order. They are included in slot 1.
        sIncludes.setIncludes(1, new String[]{"mnu_order_details_status", "mnu_order_details_overview", "mnu_order_details_what_vp"}, new int[]{3, 4, 5}, new int[]{com.app.tgtg.R.layout.mnu_order_details_status, com.app.tgtg.R.layout.mnu_order_details_overview, com.app.tgtg.R.layout.mnu_order_details_what_vp});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.id.toolbar, 2);
    }

    public OrderDetailsBinding(View root) {
        // mapBindings fills 6 slots: the scroll root at 0, the content layout at 1, the toolbar
        // view at 2 and the three included bindings at 3–5.
        this(root, mapBindings(null, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderDetailsBinding(View root, Object[] bindings) {
        // Slot 2 holds a plain view, not a binding, so the toolbar is bound from it only when it
        // was found; otherwise the toolbar field is null.
        super(null, root, (OrderDetailsOverviewBinding) bindings[4], (OrderDetailsStatusBinding) bindings[3], (OrderDetailsWhatVpBinding) bindings[5], (LinearLayout) bindings[1], bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null);
        // The included layouts report their changes to this binding
        ViewDataBinding overviewBinding = this.overview;
        if (overviewBinding != null) {
            setContainedBinding(overviewBinding);
        }
        ViewDataBinding statusBinding = this.status;
        if (statusBinding != null) {
            setContainedBinding(statusBinding);
        }
        ViewDataBinding whatVpBinding = this.whatVp;
        if (whatVpBinding != null) {
            setContainedBinding(whatVpBinding);
        }
        ((ScrollView) bindings[0]).setTag((Object) null);
        // Clearing the tags on the root and content layout removes the markers mapBindings used to
        // place them in the array.
        this.contentLayout.setTag((Object) null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is outside the three child bits (1, 2, 4), so a full invalidation is
            // distinguishable from a child change. executeBindings() clears all bits either way.
            this.mDirtyFlags = 8L;
        }
        // The children are invalidated here unconditionally, so this code relies on all three
        // included layouts being present.
        this.status.invalidateAll();
        this.overview.invalidateAll();
        this.whatVp.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with its own pending work counts as pending here, even when this binding's flags
        // are zero.
        if (this.status.hasPendingBindings()) {
            return true;
        }
        if (this.overview.hasPendingBindings()) {
            return true;
        }
        if (this.whatVp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed slot: 0 status, 1 overview, 2 what_vp. In each case
        // only fieldId 0, data binding's whole-object id, sets a bit and returns true.
        switch (localFieldId) {
            case 0:
                OrderDetailsStatusBinding status = (OrderDetailsStatusBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                OrderDetailsOverviewBinding overview = (OrderDetailsOverviewBinding) object;
                return onChangeOverview(fieldId);
            case 2:
                OrderDetailsWhatVpBinding whatVp = (OrderDetailsWhatVpBinding) object;
                return onChangeWhatVp(fieldId);
            default:
                return false;
        }
    }

    /**
     * Example: fieldId 0 ORs in 2, so flags 8 become 10 and hasPendingBindings() is true. Any
     * other fieldId returns false and leaves the flags unchanged.
     */
    public final boolean onChangeOverview(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * The same rule as onChangeOverview(), but it sets bit 4 for the what_vp layout.
     */
    public final boolean onChangeWhatVp(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        // This binding sets no views itself. Its flags are cleared, and then each child runs its
        // own pending bindings in the order status, overview, what_vp.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.status);
        executeBindingsOn(this.overview);
        executeBindingsOn(this.whatVp);
    }
}
