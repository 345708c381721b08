/*
 * Holds a TextRowBinding so an adapter can reach the row's views.
 */
package itemcards

import androidx.recyclerview.widget.RecyclerView
import app.rows.TextRowBinding

class TextViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)
