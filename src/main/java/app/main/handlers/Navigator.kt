package app.main.handlers

import android.content.Intent
import androidx.fragment.app.Fragment
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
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

    fun openOrder(order: Order) {
        activity.startActivity(Intent(activity, OrderActivity::class.java).putExtra("ORDERID", order.orderId))
    }

    /** The order screen reads the type from the order it loads. */
    fun openOrder(orderId: String, @Suppress("UNUSED_PARAMETER") orderType: OrderType) {
        activity.startActivity(Intent(activity, OrderActivity::class.java).putExtra("ORDERID", orderId))
    }

    /** The alert banner is about the orders to collect: its tap leads to them. */
    fun openFromBanner() = openOrders()

    fun openOrders() {
        activity.startActivity(Intent(activity, OrderListActivity::class.java))
    }
}
