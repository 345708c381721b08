package com.app.tgtg.activities.flashsales.item

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.seltaria.item.InfoType
import appupdate.InAppUpdateActivity
import com.app.tgtg.R

/** A flash-sales item with its survey; the survey pages come with the screen's composables. */
class FlashSalesItemActivity : InAppUpdateActivity() {
    val viewModel: FlashSalesItemViewModel by viewModels()

    companion object {
        /** Shows what the item's [type] info tells. */
        @JvmStatic
        fun showInfo(activity: FlashSalesItemActivity, type: InfoType) {
            AlertDialog.Builder(activity).setTitle(when (type) { InfoType.Ingredients -> R.string.flash_sales_info_ingredients }).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
