package browsepager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.browse.map.BrowseMapFragment
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList

/** The browse tab's pages, 0 the list and 1 the map, kept by [host]'s child fragments. */
class BrowsePagerAdapter(private val host: Fragment, activity: FragmentActivity) :
    FragmentStateAdapter(host.childFragmentManager, activity.lifecycle) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) FragmentBrowseList() else BrowseMapFragment()

    /** The page at [position] once the pager has made it, else null. */
    fun getFragment(position: Int): Fragment? = host.childFragmentManager.findFragmentByTag("f${getItemId(position)}")
}
