package manufacturer

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/** The delivery tab's views: its header, its list and the view shown when the list is empty. */
class ManufacturerBinding(context: Context) {
    val headerView = View(context)
    val itemsList = RecyclerView(context)
    val emptyView = View(context).apply { visibility = View.GONE }
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(headerView)
        addView(itemsList)
        addView(emptyView)
    }
}
