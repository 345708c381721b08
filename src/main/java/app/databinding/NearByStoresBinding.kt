package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/** The views of item_view_nearby_exp that its module keeps. */
class NearByStoresBinding(
    val closeNearByImageView: AppCompatImageView,
    val rvStoreList: RecyclerView,
    val subTitleTextView: AppCompatTextView,
    val title: AppCompatTextView,
)
