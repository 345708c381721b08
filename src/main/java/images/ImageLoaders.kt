package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import imagerequest.PictureRequest
import viewtargets.ViewRequests
import java.net.URL
import java.util.concurrent.Executors

/** Loads pictures from their URLs off the main thread and shows them in their views. */
class ImageLoader {
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    fun enqueue(request: PictureRequest) {
        val target = request.target
        target?.setImageDrawable(request.placeholder)
        val future = executor.submit {
            val result = runCatching {
                URL(request.data.toString()).openStream().use { BitmapFactory.decodeStream(it) }
                    ?: error("not a picture: ${request.data}")
            }.map { bitmap -> request.transformations.fold(bitmap) { b: Bitmap, t -> t.transform(b) } }
            main.post {
                result.onSuccess { bitmap ->
                    target?.let {
                        when (request.scaleMode) {
                            1 -> it.scaleType = ImageView.ScaleType.FIT_CENTER
                            2 -> it.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        it.setImageBitmap(bitmap)
                    }
                    request.listener?.onSuccess()
                }.onFailure { e ->
                    target?.setImageDrawable(request.error)
                    request.listener?.onError(e)
                }
            }
        }
        // A newer request for the same view replaces (and cancels) the one before.
        target?.let { ViewRequests.managerFor(it).set(future) }
    }
}

object ImageLoaders {
    private var loader: ImageLoader? = null

    /** The app's one loader. */
    @JvmStatic
    @Synchronized
    fun get(context: Context): ImageLoader = loader ?: ImageLoader().also { loader = it }
}
