package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

/** The views of activity_hidden_stores: the code search, the loading view and the list. */
class HiddenStoresBinding private constructor(val root: View) {
    val searchInput: EditText = root.findViewById(R.id.searchInput)
    val loadingView: TGTGLoadingView = root.findViewById(R.id.loadingView)

    companion object {
        fun inflate(inflater: LayoutInflater) = HiddenStoresBinding(inflater.inflate(R.layout.activity_hidden_stores, null, false))
    }
}
