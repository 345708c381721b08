package itemcards

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.LinearRowBinding

/**
 * binding.root must be a LinearLayout, or construction throws ClassCastException.
 */
class LinearViewHolder(val binding: LinearRowBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
