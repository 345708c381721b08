package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.services.sharing.ShareAppInfo

/**
 * The share screens of one app, a row each with its icon and label: the one tapped goes to
 * [onPick]; closing the picker calls [onClose], and cancelling it [cancelListener] too.
 */
class ShareAppPickerDialog(
    context: Context,
    apps: List<ShareAppInfo>,
    private val onPick: (ShareAppInfo?) -> Unit,
    private val onClose: (ShareAppInfo?) -> Unit,
    cancelListener: DialogInterface.OnCancelListener,
) : Dialog(context) {
    init {
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        apps.forEach { app ->
            rows.addView(TextView(context).apply {
                text = app.label
                setCompoundDrawablesWithIntrinsicBounds(app.icon, null, null, null)
                setOnClickListener {
                    onPick(app)
                    dismiss()
                }
            })
        }
        setContentView(rows)
        setOnCancelListener(cancelListener)
        setOnDismissListener { onClose(null) }
    }
}
