package app.databinding

import android.widget.RelativeLayout
import android.widget.TextView

/** The views of item_view_package_info that its module keeps. */
class PackagingInfoBinding(val dot: TextView, val root: RelativeLayout, val packagingText: TextView)
