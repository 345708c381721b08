/*
 * Maps layout ids to binding classes for DataBindingUtil. Only the single-view lookup returns
 * anything, by matching six layouts in turn. The multi-view lookup, the tag lookup and the BR-name
 * lookup give no answer.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.OrderDetailsOverviewBinding;
import app.databinding.OrderDetailsStatusBinding;
import app.databinding.OrderDetailsWhatVpBinding;
import app.databinding.TrackingConsentBinding;

/**
 * Tells DataBindingUtil which hand-written binding goes with a layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each check compares the id with one layout, and the first match builds its binding
        // around the given view. An unknown id falls through to null.
        if (layoutId == com.app.tgtg.R.layout.tracking_consent) return new TrackingConsentBinding(view);
        if (layoutId == com.app.tgtg.R.layout.mnu_order_details_status) return new OrderDetailsStatusBinding(view);
        if (layoutId == com.app.tgtg.R.layout.mnu_order_details_overview) return new OrderDetailsOverviewBinding(view);
        if (layoutId == com.app.tgtg.R.layout.mnu_order_details_what_vp) return new OrderDetailsWhatVpBinding(view);
        if (layoutId == com.app.tgtg.R.layout.tracking_consent_view) return new databinding.TrackingConsentViewBinding(view);
        if (layoutId == com.app.tgtg.R.layout.tracking_detail_view) return new databinding.TrackingDetailViewBinding(view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Because this returns null, layouts with several root views are not bound through this
        // mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
