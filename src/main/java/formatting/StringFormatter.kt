package formatting

import android.widget.TextView

/** The app's own merged text helpers. */
object StringFormatter {
    /** Shows [template] formatted with the first [count] of [args] in [view]; [source] names the call it stands for. */
    @JvmStatic
    fun formatInto(args: Array<Any?>, count: Int, template: String, source: String, view: TextView) {
        view.text = String.format(template, *args.copyOf(count))
    }
}
