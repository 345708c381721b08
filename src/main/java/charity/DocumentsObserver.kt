/*
 * Routes view-model updates into the documents screen, with one observer class reused for the
 * bitmap, image-string and error streams by switching on kind. An error shows a generic toast,
 * logs and records the throwable, then leaves the screen through back navigation.
 */
package charity

import android.graphics.Bitmap
import android.widget.Toast
import androidx.lifecycle.Observer
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import timber.log.Timber
import app.shared.util.SharedUtils

// 0: shows a bitmap, 1: reports an error, otherwise loads an image from a string.
class DocumentsObserver(val activity: CharityDocumentsActivity, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (this.kind == 0) {
            val bitmap = value as Bitmap
            activity.binding.documentImage.setImageBitmap(bitmap)
            return
        }

        // Every kind other than 0 and 1 lands here, so value must be a String or the cast throws.
        if (this.kind != 1) {
            val str = value as String
            val imageView = activity.binding.documentImage
            SharedUtils.loadImageUrl(str, imageView)
            return
        }

        val e = value as Throwable
        Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT)
            .show()
        Timber.e(e)
        SharedUtils.recordNonFatal(null, e)
        // Runs only after the toast and error recording, so the failure is reported before the
        // back dispatcher handles the exit.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
