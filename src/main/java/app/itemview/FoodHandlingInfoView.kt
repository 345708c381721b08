package app.itemview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The item screen's food-handling note; a tap shows the note in a popup. */
class FoodHandlingInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
