/*
 * Binds the order screen described by OrderViewBaseBinding, with no data expressions. The static
 * table maps seven view IDs to slots 2–8 of the array that mapBindings fills. Slot 0 holds the
 * root CoordinatorLayout and slot 1 a RelativeLayout. The private constructor converts the
 * bottom-sheet slot into a full child binding through bindBottomSheet() before calling the base
 * constructor, then tags the root and calls invalidateAll(). After that, the flag methods only
 * track one bit that executeBindings() clears, and no variables or observed fields are accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.activities.orderview.OrderRedeemer;

import r5.ToolbarBinding;

public final class OrderViewBinding extends OrderViewBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.id.toolbar, 2);
        sparseIntArray.put(com.app.tgtg.R.id.orderBottomSheet, 3);
        sparseIntArray.put(com.app.tgtg.R.id.rlLayout, 4);
        sparseIntArray.put(com.app.tgtg.R.id.rvOrder, 5);
        sparseIntArray.put(com.app.tgtg.R.id.dimView, 6);
        sparseIntArray.put(com.app.tgtg.R.id.copiedTooltip, 7);
        sparseIntArray.put(com.app.tgtg.R.id.tooltip, 8);
    }

    public OrderViewBinding(View root) {
        // 9 slots: root at 0, the RelativeLayout at 1 and the seven mapped IDs at 2–8. No included
        // layouts are passed.
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private OrderViewBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order: 7, 6, sheet (3),
        // 0, 4, 5, toolbar (2), 8. The sheet is bound before super runs, so a missing sheet child
        // aborts construction with no binding object created.
        super(null, root, (TextView) bindings[7], (ImageView) bindings[6], bindBottomSheet(bindings[3]), (CoordinatorLayout) bindings[0], (LinearLayout) bindings[4], (RecyclerView) bindings[5], bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null, (LinearLayout) bindings[8]);
        ((RelativeLayout) bindings[1]).setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Returns null when the slot is empty. Otherwise it returns a LocationSearchBinding built from
     * fourteen required children, or throws when one of them cannot be found.
     */
    private static LocationSearchBinding bindBottomSheet(Object bottomSheet) {
        LocationSearchBinding orderBottomSheet;
        // Binds the included bottom sheet; the first required child view that is missing is reported
        bindBottomSheet:
        {
            // A null slot skips every lookup and reaches the null assignment after this if, so a
            // missing sheet is allowed but an incomplete one is not.
            if (bottomSheet != null) {
                View bottomSheetView = (View) bottomSheet;
                // Before each lookup, missingId is set to the ID about to be searched. A null
                // result therefore leaves exactly that ID in missingId when control falls out of
                // the nesting to the throw.
                int missingId = com.app.tgtg.R.id.animationView;
                // findChildViewById searches under the sheet view, and each result is cast to the
                // type the binding's constructor expects.
                LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.animationView);
                if (animationView != null) {
                    missingId = com.app.tgtg.R.id.animationViewStep2;
                    LottieAnimationView animationViewStep2 = (LottieAnimationView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.animationViewStep2);
                    if (animationViewStep2 != null) {
                        missingId = com.app.tgtg.R.id.bigOrderIdRedeem;
                        TextView bigOrderIdRedeem = (TextView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.bigOrderIdRedeem);
                        if (bigOrderIdRedeem != null) {
                            missingId = com.app.tgtg.R.id.collectionConfirmedLayout;
                            LinearLayout collectionConfirmedLayout = (LinearLayout) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.collectionConfirmedLayout);
                            if (collectionConfirmedLayout != null) {
                                missingId = com.app.tgtg.R.id.imClose;
                                ImageView imClose = (ImageView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.imClose);
                                if (imClose != null) {
                                    missingId = com.app.tgtg.R.id.infoTitle;
                                    TextView infoTitle = (TextView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.infoTitle);
                                    if (infoTitle != null) {
                                        // The sheet view itself must be a CoordinatorLayout. This
                                        // cast runs only after infoTitle was found, and it throws
                                        // ClassCastException for any other root type.
                                        CoordinatorLayout bottomSheetRoot = (CoordinatorLayout) bottomSheetView;
                                        missingId = com.app.tgtg.R.id.orderInfoView;
                                        RelativeLayout orderInfoView = (RelativeLayout) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.orderInfoView);
                                        if (orderInfoView != null) {
                                            missingId = com.app.tgtg.R.id.orderRedeemer;
                                            OrderRedeemer orderRedeemer = (OrderRedeemer) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.orderRedeemer);
                                            if (orderRedeemer != null) {
                                                missingId = com.app.tgtg.R.id.storeNameBottomSheet;
                                                TextView storeNameBottomSheet = (TextView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.storeNameBottomSheet);
                                                if (storeNameBottomSheet != null) {
                                                    missingId = com.app.tgtg.R.id.tapToCollectBtn;
                                                    Button tapToCollectBtn = (Button) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.tapToCollectBtn);
                                                    if (tapToCollectBtn != null) {
                                                        missingId = com.app.tgtg.R.id.tapToCollectView;
                                                        LinearLayout tapToCollectView = (LinearLayout) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.tapToCollectView);
                                                        if (tapToCollectView != null) {
                                                            missingId = com.app.tgtg.R.id.tvBottomSheetQuantityLabel;
                                                            TextView tvBottomSheetQuantityLabel = (TextView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.tvBottomSheetQuantityLabel);
                                                            if (tvBottomSheetQuantityLabel != null) {
                                                                missingId = com.app.tgtg.R.id.tvBottomsheetItemName;
                                                                TextView tvBottomsheetItemName = (TextView) ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.tvBottomsheetItemName);
                                                                if (tvBottomsheetItemName != null) {
                                                                    missingId = com.app.tgtg.R.id.viewRedeem;
                                                                    // viewRedeem is kept as a plain View with no cast,
                                                                    // so any view type with this ID is accepted.
                                                                    View viewRedeem = ViewBindings.findChildViewById(bottomSheetView, com.app.tgtg.R.id.viewRedeem);
                                                                    if (viewRedeem != null) {
                                                                        // The sheet root is passed twice: once as the
                                                                        // binding's root and once as its layout field.
                                                                        orderBottomSheet = new LocationSearchBinding(bottomSheetRoot, animationView, animationViewStep2, bigOrderIdRedeem, collectionConfirmedLayout, imClose, infoTitle, bottomSheetRoot, orderInfoView, orderRedeemer, storeNameBottomSheet, tapToCollectBtn, tapToCollectView, tvBottomSheetQuantityLabel, tvBottomsheetItemName, viewRedeem);
                                                                        // Leaving the labeled block here skips the throw
                                                                        // below. This is the only path that yields a
                                                                        // non-null binding.
                                                                        break bindBottomSheet;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: animationView is found but animationViewStep2 is not. missingId then
                // holds animationViewStep2's ID, and the message ends with its full resource name
                // from getResourceName.
                String resourceName = bottomSheetView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            orderBottomSheet = null;
        }
        return orderBottomSheet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit marks the binding dirty. executeBindings() clears it without touching
            // any view.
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
        // No observables are registered here, so no field change is ever reported.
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
        // The layout declares no binding variables, so every variableId is rejected.
        return false;
    }
}
