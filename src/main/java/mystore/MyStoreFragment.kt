package mystore

import android.os.Bundle
import app.fragments.BaseBindingFragment
import app.util2.MapDestination

/** The business mode's store tab, over the store's page at its "URL" argument; only opened so far. */
class MyStoreFragment : BaseBindingFragment() {
    override fun getDestination() = MapDestination.MY_STORE

    companion object {
        fun newInstance(url: String?) = MyStoreFragment().apply { arguments = Bundle().apply { putString("URL", url) } }
    }
}
