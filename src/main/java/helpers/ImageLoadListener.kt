package helpers

import android.view.View
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import logging.AppLog

/** Shows the view once its picture loads and hides it when the picture cannot be had. */
class ImageLoadListener(private val target: ImageView) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        target.visibility = View.VISIBLE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        AppLog.warn("picture ${request.data} not loaded: ${result.throwable.message}")
        target.visibility = View.GONE
    }
}
