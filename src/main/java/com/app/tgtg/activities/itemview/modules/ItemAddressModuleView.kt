/*
 * Inflates the address layout into this view and keeps only the address text and the store info
 * layout in binding. Construction fails, naming the missing resource, if any required child is
 * absent.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ItemAddressModuleBinding
import androidx.viewbinding.ViewBindings as ViewBinder
import com.app.tgtg.R
import itemmodules.BaseModuleView

class ItemAddressModuleView : BaseModuleView {

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

  var binding: ItemAddressModuleBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.item_view_address, this, false)
    addView(view)

    // Finds a required child view or fails with the resource name of the missing id
    fun <T : View> requireChild(id: Int): T =
      ViewBinder.findChildViewById<T>(view, id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Looked up only to check that they exist: a layout without these fails here rather than on
    // first use.
    requireChild<View>(R.id.border)
    requireChild<ImageView>(R.id.iconChevron)
    requireChild<ImageView>(R.id.iconPin)
    requireChild<LinearLayout>(R.id.infoFields)
    // Checks the root's type only, and throws ClassCastException if the root is not a
    // RelativeLayout.
    view as RelativeLayout
    val storeAdress = requireChild<TextView>(R.id.storeAdress)
    val storeInfoLayout = requireChild<RelativeLayout>(R.id.storeInfoLayout)

    binding = ItemAddressModuleBinding(
      storeAdress,
      storeInfoLayout
    )
  }

  companion object {
    const val defaultValue = 0
  }
}
