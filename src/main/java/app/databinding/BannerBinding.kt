package app.databinding

import android.view.View

/** The views of a banner: its animation's container. */
class BannerBinding(val animationContainer: View)
