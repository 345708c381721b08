package itemcards

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.j3_2

/**
 * binding.c must be a LinearLayout, or construction throws ClassCastException.
 */
class LinearViewHolder(val binding: j3_2) : RecyclerView.ViewHolder(binding.c as LinearLayout)
