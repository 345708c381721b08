/*
 * Abstract holder for an order screen's views: a toolbar, a recycler list, a dim overlay, a
 * copied-text tooltip and an included bottom sheet. Each constructor argument is stored in a final
 * field of the same name. The base class is told there are 0 observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import r5.ToolbarBinding;

public abstract class OrderViewBaseBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView copiedTooltip;
    public final ImageView dimView;
    /**
     * The bottom sheet's binding object. In OrderViewBinding it is null when the sheet view was
     * not found, and building it fails with an exception when the sheet lacks a required child.
     */
    public final LocationSearchBinding orderBottomSheet;
    public final CoordinatorLayout rootLayout;
    public final LinearLayout rlLayout;
    public final RecyclerView rvOrder;
    /**
     * In OrderViewBinding this is null when the toolbar view is absent from its slot.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout tooltip;

    public OrderViewBaseBinding(Object _bindingComponent, View _root, TextView copiedTooltip, ImageView dimView, LocationSearchBinding orderBottomSheet, CoordinatorLayout rootLayout, LinearLayout rlLayout, RecyclerView rvOrder, ToolbarBinding toolbar, LinearLayout tooltip) {
        super(_bindingComponent, _root, 0);
        this.copiedTooltip = copiedTooltip;
        this.dimView = dimView;
        this.orderBottomSheet = orderBottomSheet;
        this.rootLayout = rootLayout;
        this.rlLayout = rlLayout;
        this.rvOrder = rvOrder;
        this.toolbar = toolbar;
        this.tooltip = tooltip;
    }
}
