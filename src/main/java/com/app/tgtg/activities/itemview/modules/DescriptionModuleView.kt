/*
 * Builds the description module by inflating its layout into itself and checking at construction
 * that every required child is present. A missing child throws at once, with its resource name.
 * Some of those children are packed into binding for callers to fill, and the rest are only
 * checked. createTagView makes the small labelled tags, and trackEvent is an optional callback
 * that callers can set.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.databinding.DescriptionModuleBinding
import androidx.viewbinding.ViewBindings as ViewBinder
import com.app.tgtg.R
import itemmodules.BaseModuleView
import androidx.appcompat.content.res.AppCompatResources.getDrawable as loadDrawable
import app.shared.util.ViewFocusUtils.dpToPx

class DescriptionModuleView : BaseModuleView {

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

  /** The description's line count once laid out; 0 before. */
  var state = DescriptionModuleView.defaultValue


  var binding: DescriptionModuleBinding

  /**
   * Null until a caller sets it, so whoever invokes it has to allow for that.
   */
  var trackEvent: ((AnalyticsScreen, Map<AnalyticsParam, Any?>) -> Unit)? = null

  init {
    // Inflated without attaching so that the layout's own root comes back and can be cast below;
    // addView then attaches it once.
    val view = LayoutInflater.from(context).inflate(R.layout.item_view_description, this, false)
    addView(view)

    // Finds a required child view or fails with the resource name of the missing id
    fun <T : View> requireChild(id: Int): T =
      ViewBinder.findChildViewById<T>(view, id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val allergensBtn = requireChild<ConstraintLayout>(R.id.allergensBtn)
    // Children looked up without keeping the result are there only to make construction fail early
    // if the layout lacks them.
    requireChild<ImageView>(R.id.allergensIcon)
    val attachmentBtn = requireChild<ConstraintLayout>(R.id.attachmentBtn)
    requireChild<ImageView>(R.id.attachmentIcon)
    requireChild<TextView>(R.id.attachmentText)
    requireChild<TextView>(R.id.bottomTabText)
    val description = requireChild<TextView>(R.id.description)
    // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
    val root = view as RelativeLayout
    requireChild<LinearLayout>(R.id.descriptionLayout)
    val genericDescription = requireChild<TextView>(R.id.genericDescription)
    val genericDescriptionLayout = requireChild<LinearLayout>(R.id.genericDescriptionLayout)
    val genericManufacturerDescriptionLayout = requireChild<TextView>(R.id.genericManufacturerDescriptionLayout)
    val itemDescriptionLayout = requireChild<RelativeLayout>(R.id.itemDescriptionLayout)
    val readMoreChevron = requireChild<ImageView>(R.id.readMoreChevron)
    requireChild<View>(R.id.separator1)
    requireChild<View>(R.id.separator2)
    requireChild<View>(R.id.separator3)
    val smileyReportBtn = requireChild<ConstraintLayout>(R.id.smileyReportBtn)
    requireChild<ImageView>(R.id.smileyReportIcon)
    requireChild<TextView>(R.id.smileyReportText)
    requireChild<TextView>(R.id.title)
    val typeLayout = requireChild<LinearLayout>(R.id.typeLayout)
    requireChild<View>(R.id.view)
    requireChild<View>(R.id.view1)

    binding = DescriptionModuleBinding(
      allergensBtn,
      attachmentBtn,
      description,
      root,
      genericDescription,
      genericDescriptionLayout,
      genericManufacturerDescriptionLayout,
      itemDescriptionLayout,
      readMoreChevron,
      smileyReportBtn,
      typeLayout,
    )
  }

  fun createTagView(text: String): TextView {
    // These are LinearLayout params with an 8 dp end margin converted to pixels for the device. A
    // tag therefore belongs in a LinearLayout, and tags in a row stay 8 dp apart.
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { marginEnd = dpToPx(8) }

    // Wrapping the context in the Body2_Bold_Black style gives the tag its text look at creation,
    // before the tag background is set.
    return TextView(ContextThemeWrapper(context, R.style.Body2_Bold_Black)).apply {
      this.layoutParams = layoutParams
      background = loadDrawable(context, R.drawable.item_view_tag_background)
      this.text = text
    }
  }

  companion object {
    const val defaultValue = 0
  }
}
