package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of item_view_description that its module keeps. */
class DescriptionModuleBinding(
    val allergensBtn: ConstraintLayout,
    val attachmentBtn: ConstraintLayout,
    val description: TextView,
    val root: RelativeLayout,
    val genericDescription: TextView,
    val genericDescriptionLayout: LinearLayout,
    val genericManufacturerDescriptionLayout: TextView,
    val itemDescriptionLayout: RelativeLayout,
    val readMoreChevron: ImageView,
    val smileyReportBtn: ConstraintLayout,
    val typeLayout: LinearLayout,
)
