/*
 * Drives the order list from three live values of OrderListViewModel. The loading flag shows or
 * hides the loading view. A new order list hides the error view and installs a fresh adapter. An
 * error hides the list and fills the error view. The inner Rows adapter binds each BriefOrder to a
 * row, and tapping a row starts that order's screen.
 */
package com.app.tgtg.activities.tabmepage.impact.orderList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.handlers.Navigator
import app.state.ErrorState
import app.state.NetworkError
import charity.BaseActivity
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.model.remote.brief.BriefOrder

/**
 * The signed-in user's orders, the active ones first: a row shows the store, the item and the state,
 * and opens its order. While they load a loading view shows; a failed load shows the error view, whose
 * button loads them again.
 */
class OrderListActivity : BaseActivity(35) {
    /**
     * The view model is scoped to this activity, so it and its live values survive configuration
     * changes.
     */
    val viewModel: OrderListViewModel by viewModels()
    /**
     * Both lateinit views are set in onCreate; reading them earlier throws.
     */
    lateinit var list: RecyclerView
    lateinit var errorView: GenericErrorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_list)
        findViewById<Toolbar>(R.id.orderListToolbar).setNavigationOnClickListener(ClickDispatcher(15, this))
        list = findViewById(R.id.ordersList)
        list.layoutManager = LinearLayoutManager(this)
        errorView = findViewById(R.id.errorView)
        val loadingView = findViewById<View>(R.id.loadingView)
        // The loading view follows only loadingLiveData; the list and error views are switched by
        // the other two observers.
        viewModel.loadingLiveData.observe(this) { loadingView.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.orders.observe(this) { orders ->
            errorView.visibility = View.GONE
            list.visibility = View.VISIBLE
            // A new adapter is built for each emission, so the rows always match the latest list
            // in full.
            list.adapter = Rows(orders)
        }
        viewModel.errorLiveData.observe(this) { error ->
            list.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            // A NetworkError selects the no-internet texts; any other error gets the generic ones.
            val offline = error.value == NetworkError
            errorView.findViewById<TextView>(R.id.tvErrorTitle)
                .setText(if (offline) R.string.browse_list_no_internet_title else R.string.generic_error_view_title)
            errorView.findViewById<TextView>(R.id.tvErrorDescription)
                .setText(if (offline) R.string.browse_list_no_internet_message else R.string.generic_error_view_description)
            // The retry button calls loadOrders again. The list stays hidden until the orders
            // observer fires.
            errorView.setError(ErrorState { viewModel.loadOrders() })
        }
        // This runs on every onCreate, so a rotation reloads the orders even though the view model
        // survives.
        viewModel.loadOrders()
    }

    /**
     * The adapter is an inner class so a row click can start an activity from the outer activity.
     * There is one layout and no view type, so every row is inflated the same way.
     */
    private inner class Rows(val orders: List<BriefOrder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.order_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            val row = holder.itemView
            // Store and item info may be null; setText then receives null and the field shows
            // empty.
            row.findViewById<TextView>(R.id.orderStoreName).text = order.briefStoreInfo?.storeDisplayName
            row.findViewById<TextView>(R.id.orderItemName).text = order.briefItemInfo?.itemName
            row.findViewById<TextView>(R.id.orderState).setText(OrderActivity.stateText(order.orderState))
            // The listener captures this position's order, so a recycled holder is given a fresh
            // listener on each bind.
            row.setOnClickListener { startActivity(Navigator.orderIntent(this@OrderListActivity, order.orderId, order.orderType)) }
        }
    }
}
