/*
 * Fills the sheet with one option row per SortingType entry, in enum order, when its view is
 * created; tapping a row reports that sort and dismisses the sheet.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.layout.BaseBottomSheetFragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.requests.SortingType

/** The sort orders of the lists, one a row; the one tapped goes to [onSortSelected] and the sheet closes. */
class SortByBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * If left null, tapping a row only dismisses the sheet.
     */
    var onSortSelected: ((SortingType) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sort_by_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val options = view.findViewById<LinearLayout>(R.id.sortOptions)
        SortingType.entries.forEach { sort ->
            val row = inflater().inflate(R.layout.sort_by_option, options, false) as TextView
            row.setText(sort.sortTitle)
            row.setOnClickListener {
                onSortSelected?.invoke(sort)
                dismiss()
            }
            options.addView(row)
        }
    }

    private fun inflater() = LayoutInflater.from(requireContext())
}
