package app.storeinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A store's address; a tap opens it in maps. */
class StoreAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
