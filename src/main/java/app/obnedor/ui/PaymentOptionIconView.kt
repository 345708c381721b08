/*
 * LinearLayout that inflates a single-icon list item into itself. It shows either a drawable
 * resource or an image loaded from a URL, depending on which secondary constructor is used.
 */
package app.obnedor.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.shared.util.SharedUtils
import com.app.tgtg.R

class PaymentOptionIconView(activity: FragmentActivity) : LinearLayout(activity) {

    val icon: ImageView

    init {
        val view = View.inflate(activity, R.layout.payment_option_icon_list_item, this).findViewById<View>(R.id.icon)
        icon = view as ImageView
    }

    private fun setIcon(iconRes: Int) {
        icon.setImageResource(iconRes)
    }

    /**
     * A null URL leaves the icon as the layout defines it.
     */
    private fun setIcon(iconUrl: String?) {
        if (iconUrl != null) {
            SharedUtils.loadImageUrl(iconUrl, icon)
        }
    }

    constructor(activity: FragmentActivity, iconRes: Int) : this(activity) {
        setIcon(iconRes)
    }

    constructor(activity: FragmentActivity, iconUrl: String?) : this(activity) {
        setIcon(iconUrl)
    }
}
