package app.storeinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A store's website; a tap opens it. */
class StoreWebsiteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
