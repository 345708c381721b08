package com.app.tgtg.activities.postpurchase.success.purchase

/** The steps of the purchase success screen, in the order they come. */
sealed interface PurchaseSuccessEvent {
    object StartMode : PurchaseSuccessEvent
    /** The success animation ended, to be followed by [uiModel]. */
    class AnimationSuccessEvent(val uiModel: PurchaseSuccessUiModel) : PurchaseSuccessEvent
    object AnimationEnded : PurchaseSuccessEvent
    object InAppNotification : PurchaseSuccessEvent
}

/** What the screen shows after its animation. */
sealed interface PurchaseSuccessUiModel {
    object InAppNotification : PurchaseSuccessUiModel
    object RateApp : PurchaseSuccessUiModel
}
