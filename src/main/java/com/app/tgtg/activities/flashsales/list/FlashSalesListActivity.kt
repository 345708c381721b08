/*
 * Lists flash-sales items in a vertical RecyclerView. The view model supplies the items the screen
 * was opened with, and each row tap is forwarded to a ViewUpdateConsumer built for this activity.
 */
package com.app.tgtg.activities.flashsales.list

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewUpdateConsumer
import appupdate.InAppUpdateActivity
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import discover.DiscoverSectionsAdapter

/** The flash sales of the discover bucket that opened it ([ITEMS]); a row opens the item with its survey. */
class FlashSalesListActivity : InAppUpdateActivity() {
    val viewModel: FlashSalesListVIewModel by viewModels()
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flash_sales_list)
        findViewById<View>(R.id.flashSalesBack).setOnClickListener(ClickDispatcher(2, this))
        list = findViewById<RecyclerView>(R.id.flashSalesList).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets the view model's list once; that list is read from saved state when
            // the view model is created and does not change while shown.
            adapter = DiscoverSectionsAdapter.ItemsAdapter(viewModel.items) { _, item ->
                ViewUpdateConsumer(0, this@FlashSalesListActivity).accept(item)
            }
        }
    }

    companion object {
        /**
         * The extra key under which the opener passes the items; the view model reads it from its
         * saved state.
         */
        const val ITEMS = "items"
    }
}
