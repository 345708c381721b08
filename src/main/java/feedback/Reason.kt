package feedback

import androidx.annotation.StringRes

/** A reason the user can pick in a feedback dialog, shown by its label. */
data class Reason(val id: String, @StringRes val labelRes: Int)
