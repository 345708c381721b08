/*
 * Inflates manufacturer_about with no parent and holds its view pager, tab strip, three tab
 * buttons and close button. Each is found by id once, when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout

/** The views of manufacturer_about: the pages, their tab dots and buttons, and close. */
class ManufacturerAboutBinding private constructor(val root: View) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val firstTabButton: View = root.findViewById(R.id.firstTabButton)
    val secondTabButton: View = root.findViewById(R.id.secondTabButton)
    val thirdTabButton: View = root.findViewById(R.id.thirdTabButton)
    val closeButton: View = root.findViewById(R.id.closeButton)

    companion object {
        // With no parent, the root's layout attributes get no params, so the caller attaches the
        // root wherever it shows it.
        fun inflate(inflater: LayoutInflater) = ManufacturerAboutBinding(inflater.inflate(R.layout.manufacturer_about, null, false))
    }
}
