package app.ui.discover

/** The loyalty cards of the discover screen the user can hide, with the label tracked for each. */
enum class LoyaltyAction(val label: String) {
    ONE_COUPON_REFERRAL("one_coupon_referral"),
    THREE_COUPON_REFERRAL("three_coupon_referral"),
}
