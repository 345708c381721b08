package itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.tgtg.model.remote.order.OrderRatingItem
import kotlinx.coroutines.Job

/** An order's rating card: its stars, the rating they make, and the pending reminder to rate that a tap cancels. */
class ItemViewClickListener @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var localNotificationManager: Job = Job()
    /** One to five stars. */
    var ratingViews: List<View> = List(5) {
        ImageView(context).apply { setImageResource(android.R.drawable.btn_star_big_off); contentDescription = "${it + 1}" }
            .also(::addView)
    }
    lateinit var rating: OrderRatingItem
}
