package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.j_2;

import r5.ToolbarBinding;

public final class OrderDetailsBinding extends OrderDetailsBaseBinding {
    /**
     * Six entries, matching the length 6 used for the bindings array in the constructor.
     */
    public static final r5.w_2 sIncludes = new r5.w_2(6);
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The three arrays line up by position: slot 3 is the status layout, 4 the overview and 5
        // what_vp. The constructor's casts depend on that order.
        sIncludes.A(new int[]{3, 4, 5}, new int[]{com.app.tgtg.R.layout.mnu_order_details_status, com.app.tgtg.R.layout.mnu_order_details_overview, com.app.tgtg.R.layout.mnu_order_details_what_vp}, new String[]{"mnu_order_details_status", "mnu_order_details_overview", "mnu_order_details_what_vp"});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.ViewIds.toolbar, 2);
    }

    public OrderDetailsBinding(View root) {
        Object[] bindings = j_2.Q(root, 6, sIncludes, sViewsWithIds);
        OrderDetailsOverviewBinding overview = (OrderDetailsOverviewBinding) bindings[4];
        OrderDetailsStatusBinding status = (OrderDetailsStatusBinding) bindings[3];
        OrderDetailsWhatVpBinding whatVp = (OrderDetailsWhatVpBinding) bindings[5];
        final LinearLayout linearLayout = (LinearLayout) bindings[1];
        Object toolbar = bindings[2];
        // The toolbar slot holds a plain view, so it is wrapped with ToolbarBinding.bind; an
        // absent toolbar yields null.
        super(null, root, overview, status, whatVp, linearLayout, toolbar != null ? ToolbarBinding.bind((View) toolbar) : null);
        // The included layouts report their changes to this binding
        j_2 overviewBinding = this.overview;
        if (overviewBinding != null) {
            overviewBinding.D = this;
        }
        j_2 statusBinding = this.status;
        if (statusBinding != null) {
            statusBinding.D = this;
        }
        j_2 whatVpBinding = this.whatVp;
        if (whatVpBinding != null) {
            whatVpBinding.D = this;
        }
        ((ScrollView) bindings[0]).setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        root.setTag(com.app.tgtg.R.ViewIds.dataBinding, this);
        O();
    }

    /**
     * Bit 8 is this binding's own refresh bit. Each included binding is marked as well, so one
     * call covers the whole screen.
     */
    @Override
    public final void O() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.status.O();
        this.overview.O();
        this.whatVp.O();
        T();
    }

    /**
     * The own flags are checked under the lock; the included bindings are asked only after it is
     * released.
     */
    @Override
    public final boolean M() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.status.M()) {
            return true;
        }
        if (this.overview.M()) {
            return true;
        }
        if (this.whatVp.M()) {
            return true;
        }
        return false;
    }

    /**
     * Local field 0 is status (bit 1), 1 is overview (bit 2) and 2 is whatVp (bit 4). Only field
     * id 0 of each marks its bit.
     */
    @Override
    public final boolean R(int localFieldId, int fieldId, Object object) {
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

    public final boolean onChangeOverview(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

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
    public final void J() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.status.K();
        this.overview.K();
        this.whatVp.K();
    }
}
