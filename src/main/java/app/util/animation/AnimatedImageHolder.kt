package app.util.animation

import android.view.View

/** Holds the [image] that bounces once its entrance animation ends. */
class AnimatedImageHolder(val image: View)
