package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.j_2;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.activities.orderview.OrderRedeemer;

import r5.ToolbarBinding;
import views.ViewLookup;

/**
 * Binds the order screen and builds the bottom sheet binding by hand from its child views.
 */
public final class OrderViewBinding extends OrderViewBaseBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.ViewIds.toolbar, 2);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.orderBottomSheet, 3);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.rlLayout, 4);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.rvOrder, 5);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.dimView, 6);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.copiedTooltip, 7);
        sparseIntArray.put(com.app.tgtg.R.ViewIds.tooltip, 8);
    }

    public OrderViewBinding(View root) {
        // Length 9 is one above the highest slot, 8. Slot 1, a RelativeLayout missing from the id
        // table, is read directly below.
        Object[] bindings = j_2.Q(root, 9, null, sViewsWithIds);
        TextView copiedTooltip = (TextView) bindings[7];
        ImageView dimView = (ImageView) bindings[6];
        Object bottomSheet = bindings[3];
        LocationSearchBinding orderBottomSheet;
        // Binds the included bottom sheet; the first required child view that is missing is reported
        bindBottomSheet:
        {
            // An absent bottom sheet is allowed and leaves orderBottomSheet null. A present one
            // must contain every child looked up below.
            if (bottomSheet != null) {
                View bottomSheetView = (View) bottomSheet;
                // missingId is set before each lookup, so a failed lookup is reported by its own
                // id. For example, if animationView is found but animationViewStep2 is not, the
                // error names animationViewStep2. Reordering the lookups changes which id is
                // reported.
                int missingId = com.app.tgtg.R.ViewIds.animationView;
                LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.animationView);
                if (animationView != null) {
                    missingId = com.app.tgtg.R.ViewIds.animationViewStep2;
                    LottieAnimationView animationViewStep2 = (LottieAnimationView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.animationViewStep2);
                    if (animationViewStep2 != null) {
                        missingId = com.app.tgtg.R.ViewIds.bigOrderIdRedeem;
                        TextView bigOrderIdRedeem = (TextView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.bigOrderIdRedeem);
                        if (bigOrderIdRedeem != null) {
                            missingId = com.app.tgtg.R.ViewIds.collectionConfirmedLayout;
                            LinearLayout collectionConfirmedLayout = (LinearLayout) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.collectionConfirmedLayout);
                            if (collectionConfirmedLayout != null) {
                                missingId = com.app.tgtg.R.ViewIds.imClose;
                                ImageView imClose = (ImageView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.imClose);
                                if (imClose != null) {
                                    missingId = com.app.tgtg.R.ViewIds.infoTitle;
                                    TextView infoTitle = (TextView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.infoTitle);
                                    if (infoTitle != null) {
                                        // The sheet's root must be a CoordinatorLayout. It is
                                        // passed in both the first and eighth positions of the
                                        // binding built below.
                                        CoordinatorLayout bottomSheetRoot = (CoordinatorLayout) bottomSheetView;
                                        missingId = com.app.tgtg.R.ViewIds.orderInfoView;
                                        RelativeLayout orderInfoView = (RelativeLayout) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.orderInfoView);
                                        if (orderInfoView != null) {
                                            missingId = com.app.tgtg.R.ViewIds.orderRedeemer;
                                            OrderRedeemer orderRedeemer = (OrderRedeemer) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.orderRedeemer);
                                            if (orderRedeemer != null) {
                                                missingId = com.app.tgtg.R.ViewIds.storeNameBottomSheet;
                                                TextView storeNameBottomSheet = (TextView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.storeNameBottomSheet);
                                                if (storeNameBottomSheet != null) {
                                                    missingId = com.app.tgtg.R.ViewIds.tapToCollectBtn;
                                                    Button tapToCollectBtn = (Button) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.tapToCollectBtn);
                                                    if (tapToCollectBtn != null) {
                                                        missingId = com.app.tgtg.R.ViewIds.tapToCollectView;
                                                        LinearLayout tapToCollectView = (LinearLayout) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.tapToCollectView);
                                                        if (tapToCollectView != null) {
                                                            missingId = com.app.tgtg.R.ViewIds.tvBottomSheetQuantityLabel;
                                                            TextView tvBottomSheetQuantityLabel = (TextView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.tvBottomSheetQuantityLabel);
                                                            if (tvBottomSheetQuantityLabel != null) {
                                                                missingId = com.app.tgtg.R.ViewIds.tvBottomsheetItemName;
                                                                TextView tvBottomsheetItemName = (TextView) ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.tvBottomsheetItemName);
                                                                if (tvBottomsheetItemName != null) {
                                                                    missingId = com.app.tgtg.R.ViewIds.viewRedeem;
                                                                    View viewRedeem = ViewLookup.findChildViewById(bottomSheetView, com.app.tgtg.R.ViewIds.viewRedeem);
                                                                    if (viewRedeem != null) {
                                                                        // All fourteen children were found, so the labeled
                                                                        // block is left here and the exception below is
                                                                        // skipped.
                                                                        orderBottomSheet = new LocationSearchBinding(bottomSheetRoot, animationView, animationViewStep2, bigOrderIdRedeem, collectionConfirmedLayout, imClose, infoTitle, bottomSheetRoot, orderInfoView, orderRedeemer, storeNameBottomSheet, tapToCollectBtn, tapToCollectView, tvBottomSheetQuantityLabel, tvBottomsheetItemName, viewRedeem);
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
                // Reached only after a lookup returned null. The message carries the resource name
                // rather than the raw integer id.
                String resourceName = bottomSheetView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached only when slot 3 is null.
            orderBottomSheet = null;
        }
        CoordinatorLayout rootLayout = (CoordinatorLayout) bindings[0];
        LinearLayout rlLayout = (LinearLayout) bindings[4];
        RecyclerView rvOrder = (RecyclerView) bindings[5];
        Object toolbar = bindings[2];
        // The toolbar slot holds a plain view and is wrapped only when present; otherwise the
        // toolbar field is null.
        super(null, root, copiedTooltip, dimView, orderBottomSheet, rootLayout, rlLayout, rvOrder, toolbar != null ? ToolbarBinding.bind((View) toolbar) : null, (LinearLayout) bindings[8]);
        ((RelativeLayout) bindings[1]).setTag((Object) null);
        this.rootLayout.setTag((Object) null);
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
