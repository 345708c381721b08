package imagerequest

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import helpers.ImageLoadListener
import transform.ShapeTransformation

/** What to load ([data], a URL), where to show it and what to show meanwhile or on failure. */
class PictureRequest(
    val context: Context,
    val data: Any?,
    val target: ImageView?,
    val placeholder: Drawable?,
    val error: Drawable?,
    val scaleMode: Int,
    val transformations: List<ShapeTransformation>,
    val listener: ImageLoadListener?,
)

class PictureRequestBuilder(private val context: Context) {
    var data: Any? = null
    private var target: ImageView? = null
    @DrawableRes var placeholderRes = 0
    var placeholderDrawable: Drawable? = null
    @DrawableRes var errorRes = 0
    var errorDrawable: Drawable? = null
    /** 1 fits the whole picture in the view, 2 fills the view and crops; 0 leaves the view's scale type. */
    var scaleMode = 0
    var transformations: List<ShapeTransformation> = emptyList()
    var listener: ImageLoadListener? = null

    fun target(view: ImageView) {
        target = view
    }

    fun build() = PictureRequest(
        context, data, target,
        placeholderDrawable ?: placeholderRes.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) },
        errorDrawable ?: errorRes.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) },
        scaleMode, transformations, listener,
    )
}
