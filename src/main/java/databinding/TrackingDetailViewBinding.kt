package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.PlainViewBinding
import com.app.tgtg.R

/** The views of tracking_detail_view: back, the title and the container the sections are added to. */
class TrackingDetailViewBinding(root: View) : PlainViewBinding(root) {
    val btnBack: Button = root.findViewById(R.id.btnBack)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val contentContainer: LinearLayout = root.findViewById(R.id.contentContainer)
}
