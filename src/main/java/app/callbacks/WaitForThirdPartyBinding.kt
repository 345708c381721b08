package app.callbacks

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** The views of wait_for_third_party_view; [kind] is the binding's id in the merged binding class. */
class WaitForThirdPartyBinding(
    val root: ConstraintLayout,
    val btnCancel: Button,
    val btnCheckPaymentStatus: Button,
    val descriptionMiddle: TextView,
    val descriptionTop: TextView,
    val paymentLogo: ImageView,
    val title: TextView,
    val topGuideLine: Guideline,
    val tvHeader: TextView,
    val kind: Int,
) {
    fun rootLayout() = root
}
