package app.main.handlers

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.ManufacturerOrderActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderType

/** Moves the main screen between its tabs, each a fragment in the content frame tagged with its destination, and opens the order screens. */
class Navigator(val activity: MainActivity) {
    private val fragments get() = activity.supportFragmentManager

    /** The tab shown, discover before any. */
    val currentDestination: MapDestination
        get() = (currentFragment() as? BaseBindingFragment)?.getDestination() ?: MapDestination.DISCOVER

    fun currentFragment(): Fragment? = fragments.findFragmentById(R.id.contentFrame)

    fun findFragment(tag: String): Fragment? = fragments.findFragmentByTag(tag)

    /** Puts [fragment] in the content frame in place of the tab shown. */
    fun showFragment(fragment: BaseBindingFragment) {
        fragments.beginTransaction()
            .replace(R.id.contentFrame, fragment, fragment.getDestination().name)
            .commitNow()
    }

    fun openOrder(order: Order) = openOrder(order.orderId, order.orderType)

    /** Opens order [orderId]: a delivery order in the delivery order screen, any other in the order screen. */
    fun openOrder(orderId: String, orderType: OrderType?) = activity.startActivity(orderIntent(activity, orderId, orderType))

    /** The alert banner is about the orders to collect: its tap leads to them. */
    fun openFromBanner() = openOrders()

    fun openOrders() {
        activity.startActivity(Intent(activity, OrderListActivity::class.java))
    }

    companion object {
        /** The screen of order [orderId]: a delivery order's own, or the order screen. */
        fun orderIntent(context: Context, orderId: String, orderType: OrderType?): Intent {
            val screen = if (orderType == OrderType.MANUFACTURER) ManufacturerOrderActivity::class.java else OrderActivity::class.java
            return Intent(context, screen).putExtra("ORDERID", orderId)
        }
    }
}
