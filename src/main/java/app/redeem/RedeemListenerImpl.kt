package app.redeem

import com.app.tgtg.activities.orderview.OrderActivity

/** The order screen's redeem listener: the order of [activity] is redeemed through its view model. */
class RedeemListenerImpl(val activity: OrderActivity)
