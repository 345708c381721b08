package app.manufacturer.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The delivery list's header; a tap opens the page about delivery, through its [listener] screen. */
class ManufacturerHeaderViewHolder(view: View, val listener: Any?) : RecyclerView.ViewHolder(view)
