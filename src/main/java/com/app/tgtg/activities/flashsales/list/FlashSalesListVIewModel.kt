package com.app.tgtg.activities.flashsales.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.item.response.Item

class FlashSalesListVIewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /** The flash-sales items the screen was opened with. */
    val items: List<Item> = savedStateHandle[FlashSalesListActivity.ITEMS] ?: emptyList()
}
