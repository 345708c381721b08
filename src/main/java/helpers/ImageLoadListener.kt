package helpers

import android.view.View
import android.widget.ImageView
import imagerequest.PictureRequestBuilder
import logging.Log2

/** Shows the view once its picture loads and hides it when the picture cannot be had. */
class ImageLoadListener(private val target: ImageView, private val request: PictureRequestBuilder) {
    fun onSuccess() {
        target.visibility = View.VISIBLE
    }

    fun onError(error: Throwable) {
        Log2.warn("picture ${request.data} not loaded: ${error.message}")
        target.visibility = View.GONE
    }
}
