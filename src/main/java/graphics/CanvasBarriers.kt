package graphics

import android.graphics.Canvas
import android.os.Build
import androidx.annotation.RequiresApi

object CanvasBarriers {
    /** Starts (reorder) or ends drawing children in Z order on the canvas. */
    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmStatic
    fun setBarrier(canvas: Canvas, reorder: Boolean) = if (reorder) canvas.enableZ() else canvas.disableZ()
}
