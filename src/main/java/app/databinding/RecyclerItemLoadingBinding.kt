package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.tgtg.R

/** The views of recycler_item_loading: the spinner row of a paged list. */
class RecyclerItemLoadingBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            RecyclerItemLoadingBinding(inflater.inflate(R.layout.recycler_item_loading, parent, attachToParent))
    }
}
