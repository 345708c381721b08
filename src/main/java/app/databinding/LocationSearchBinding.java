/*
 * Holds the redeem sheet's views as final references passed in through the public constructor,
 * rather than looked up here. They cover animations for the two redeem steps, the order id and
 * item texts, the tap-to-collect controls and the OrderRedeemer. It implements ViewBinding, and
 * getRoot returns the CoordinatorLayout passed as rootView. Whoever builds it has to find every
 * view first and pass them in the constructor's order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.activities.orderview.OrderRedeemer;

/**
 * The views of the order screen's redeem bottom sheet (layout location_search), bound by OrderViewBinding.
 */
public final class LocationSearchBinding implements ViewBinding {
    /**
     * Private with no setter; only getRoot exposes it, typed as CoordinatorLayout rather than
     * plain View.
     */
    private final CoordinatorLayout rootView;
    public final LottieAnimationView animationView;
    public final LottieAnimationView animationViewStep2;
    public final TextView bigOrderIdRedeem;
    public final LinearLayout collectionConfirmedLayout;
    public final ImageView imClose;
    public final TextView infoTitle;
    public final CoordinatorLayout orderBottomSheet;
    public final RelativeLayout orderInfoView;
    public final OrderRedeemer orderRedeemer;
    public final TextView storeNameBottomSheet;
    public final Button tapToCollectBtn;
    public final LinearLayout tapToCollectView;
    public final TextView tvBottomSheetQuantityLabel;
    public final TextView tvBottomsheetItemName;
    public final View viewRedeem;

    /**
     * Stores each argument as given, with no null checks or lookups, so a null passed here stays
     * null in the public field.
     */
    public LocationSearchBinding(CoordinatorLayout rootView, LottieAnimationView animationView, LottieAnimationView animationViewStep2, TextView bigOrderIdRedeem, LinearLayout collectionConfirmedLayout, ImageView imClose, TextView infoTitle, CoordinatorLayout orderBottomSheet, RelativeLayout orderInfoView, OrderRedeemer orderRedeemer, TextView storeNameBottomSheet, Button tapToCollectBtn, LinearLayout tapToCollectView, TextView tvBottomSheetQuantityLabel, TextView tvBottomsheetItemName, View viewRedeem) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.animationViewStep2 = animationViewStep2;
        this.bigOrderIdRedeem = bigOrderIdRedeem;
        this.collectionConfirmedLayout = collectionConfirmedLayout;
        this.imClose = imClose;
        this.infoTitle = infoTitle;
        this.orderBottomSheet = orderBottomSheet;
        this.orderInfoView = orderInfoView;
        this.orderRedeemer = orderRedeemer;
        this.storeNameBottomSheet = storeNameBottomSheet;
        this.tapToCollectBtn = tapToCollectBtn;
        this.tapToCollectView = tapToCollectView;
        this.tvBottomSheetQuantityLabel = tvBottomSheetQuantityLabel;
        this.tvBottomsheetItemName = tvBottomsheetItemName;
        this.viewRedeem = viewRedeem;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the coordinator
     * without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
