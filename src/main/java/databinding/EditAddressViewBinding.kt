/*
 * Looks up the views of edit_address_view once, when a binding is built from an inflated root, and
 * keeps them as typed fields; the toolbar's views are looked up inside the toolbar's own view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.InputFieldView

/** The views of edit_address_view: the toolbar, the country and address fields and the delete button. */
class EditAddressViewBinding private constructor(val root: View) {
    /**
     * The nested binding searches only under this child, so ibBack, tvTitle and ibAction resolve
     * within the toolbar.
     */
    val editAddressToolbar = EditAddressToolbarBinding(root.findViewById(R.id.editAddressToolbar))
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val countryField: TextView = root.findViewById(R.id.countryField)
    val inputFieldAddress: InputFieldView = root.findViewById(R.id.inputFieldAddress)
    val inputFieldAddressLine: InputFieldView = root.findViewById(R.id.inputFieldAddressLine)
    val inputFieldProvince: InputFieldView = root.findViewById(R.id.inputFieldProvince)
    val inputFieldPostalCode: InputFieldView = root.findViewById(R.id.inputFieldPostalCode)
    val inputFieldCity: InputFieldView = root.findViewById(R.id.inputFieldCity)
    val btnDeleteAddress: TextView = root.findViewById(R.id.btnDeleteAddress)

    /** The toolbar: back, the title and the save action. */
    class EditAddressToolbarBinding(val root: View) {
        val ibBack: ImageButton = root.findViewById(R.id.ibBack)
        val tvTitle: TextView = root.findViewById(R.id.tvTitle)
        val ibAction: ImageButton = root.findViewById(R.id.ibAction)
    }

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the layout's root layout parameters
         * are not applied and the caller must add root to a hierarchy itself.
         */
        fun inflate(inflater: LayoutInflater) = EditAddressViewBinding(inflater.inflate(R.layout.edit_address_view, null, false))
    }
}
