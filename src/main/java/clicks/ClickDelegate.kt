package clicks

import android.view.View

/** Passes clicks on to [listener]. */
class ClickDelegate(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(view: View) = listener.onClick(view)
}
