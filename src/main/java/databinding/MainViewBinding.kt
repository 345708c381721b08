/*
 * Binds main_view: inflate inflates the layout, looks up each child by id and passes the children
 * to the constructor, along with the nested tooltip and voucher popup bindings; loadingView is the
 * only view the constructor looks up itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout
import com.app.tgtg.R
import com.app.tgtg.customview.AlertBannerView
import com.app.tgtg.customview.BottomFadingScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

/** The views of main_view: the tab frame, the bottom bar, the order and voucher banner, the tooltips and the debug drawer. */
class MainViewBinding(
    val root: DrawerLayout,
    val drawerLayout: DrawerLayout,
    val navView: NavigationView,
    val bottomNavigationBar: BottomNavigationView,
    val topView: View,
    val contentFrame: FrameLayout,
    val postPurchaseContainer: FrameLayout,
    val alertBanner: AlertBannerView,
    val manufacturerToolTip: FrameLayout,
    val tooltip: MainTooltipBinding,
    val voucherPopup: MainVoucherPopupBinding,
) {
    /**
     * Unlike the other views, this one is looked up from root when the binding is built rather
     * than passed in.
     */
    val loadingView: View = root.findViewById(R.id.loadingView)

    companion object {
        fun inflate(inflater: LayoutInflater): MainViewBinding {
            // The cast holds only while main_view's top element is a DrawerLayout; the same view
            // is then passed as both root and drawerLayout.
            val root = inflater.inflate(R.layout.main_view, null, false) as DrawerLayout
            // The arguments follow the constructor's order; the tooltip and voucher popup bindings
            // wrap the roots of their included layouts.
            return MainViewBinding(
                root, root, root.findViewById(R.id.navView), root.findViewById(R.id.bottomNavigationBar),
                root.findViewById(R.id.topView), root.findViewById(R.id.contentFrame), root.findViewById(R.id.postPurchaseContainer),
                root.findViewById(R.id.alertBanner), root.findViewById(R.id.manufacturerToolTip),
                MainTooltipBinding(root.findViewById(R.id.tooltip)), MainVoucherPopupBinding(root.findViewById(R.id.voucherPopup)),
            )
        }
    }
}

/** The views of main_tooltip: the bubble, its text, the arrow and the guide it centres on. */
class MainTooltipBinding(private val rootView: ConstraintLayout) {
    /**
     * Each view is looked up once, under the tooltip's own root, when the binding is built; that
     * root stays private and is reached through root().
     */
    val tooltipBackground: View = rootView.findViewById(R.id.tooltipBackground)
    val tooltipText: TextView = rootView.findViewById(R.id.tooltipText)
    val tooltipArrow: ConstraintLayout = rootView.findViewById(R.id.tooltipArrow)
    val tooltipGuide: Guideline = rootView.findViewById(R.id.tooltipGuide)

    /** The tooltip's root. */
    fun root(): ConstraintLayout = rootView
}

/** The views of main_voucher_popup, the sheet a voucher banner expands into. */
class MainVoucherPopupBinding(val container: ConstraintLayout) {
    /**
     * These ids are looked up only under container, the popup's own root.
     */
    val scrollView: BottomFadingScrollView = container.findViewById(R.id.voucherScrollView)
    val closeButton: ImageView = container.findViewById(R.id.voucherCloseButton)
    val title: TextView = container.findViewById(R.id.voucherTitle)
    val description: TextView = container.findViewById(R.id.voucherDescription)
    val image: ImageView = container.findViewById(R.id.voucherImage)
}
