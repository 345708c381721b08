/*
 * Wraps one DiscoverRowView so the bucket adapter can bind rows into it.
 */
package itemcards

import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.DiscoverRowView

class CardViewHolder(val cardView: DiscoverRowView) : RecyclerView.ViewHolder(cardView)
