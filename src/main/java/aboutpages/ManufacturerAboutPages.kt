/*
 * Supplies the pages of a ViewPager2 about screen. The adapter hands out fragments from a list
 * that its owner fills, and each page fragment inflates one TextView layout and puts a fixed
 * string on it. The three subclasses differ only in the string they pass.
 */
package aboutpages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.tgtg.R

/** The screen that hosts the delivery "about" pages. */
interface ManufacturerAboutContract

/** The about pages, in the order they were added. */
class ManufacturerAboutPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Page order is list order, so position 0 is the first fragment added.
     */
    val fragments = ArrayList<Fragment>()

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}

/** One about page: its text, [textId]. */
open class ManufacturerAboutPageFragment(private val textId: Int) : Fragment() {
    /**
     * The layout's root must be a TextView, or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(R.layout.manufacturer_about_page, container, false) as TextView).apply { setText(textId) }
}

class ManufacturerAboutFirstFragment : ManufacturerAboutPageFragment(R.string.mnu_about_first_page)

class ManufacturerAboutSecondFragment : ManufacturerAboutPageFragment(R.string.mnu_about_second_page)

class ManufacturerAboutThirdFragment : ManufacturerAboutPageFragment(R.string.mnu_about_third_page)
