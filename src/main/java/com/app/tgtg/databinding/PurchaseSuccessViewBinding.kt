/*
 * Holds two bindings, each inflating its layout with no parent and finding its views inside that
 * new root at construction. Without a parent the root's layout_ attributes are not turned into
 * layout parameters, so the container a caller adds the root to decides its size.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of purchase_success_view: the texts, the share buttons' row and the two buttons. */
class PurchaseSuccessViewBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val tvHashTag: TextView = root.findViewById(R.id.tvHashTag)
    val sharingLayout: ViewGroup = root.findViewById(R.id.sharingLayout)
    val btnPositive: Button = root.findViewById(R.id.btnPositive)
    val btnNegative: Button = root.findViewById(R.id.btnNegative)

    companion object {
        // The returned view is the layout's own root, not attached anywhere; a caller must add it
        // to a container or window.
        fun inflate(inflater: LayoutInflater) = PurchaseSuccessViewBinding(inflater.inflate(R.layout.purchase_success_view, null))
    }
}

/** The views of purchase_success_manufacturer_view. */
class PurchaseSuccessManufacturerViewBinding private constructor(val root: View) {
    val tophalfImage: ImageView = root.findViewById(R.id.tophalfImage)
    val animationView: LottieAnimationView = root.findViewById(R.id.animationView)
    val btnBrowseParcels: Button = root.findViewById(R.id.btnBrowseParcels)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            PurchaseSuccessManufacturerViewBinding(inflater.inflate(R.layout.purchase_success_manufacturer_view, null))
    }
}
