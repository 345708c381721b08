package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.handlers.bannerCountdownJob
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order

/** The banner over the main screen's bottom bar: an order's pickup countdown, or a voucher. */
class AlertBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val binding = Views(this)

    init {
        LayoutInflater.from(context).inflate(R.layout.alert_banner, this, true)
        setBackgroundResource(R.color.main_banner)
    }

    /** The banner's icon and texts. */
    class Views(banner: AlertBannerView) {
        val icon: ImageView by lazy { banner.findViewById(R.id.bannerIcon) }
        val titleText: TextView by lazy { banner.findViewById(R.id.bannerTitle) }
        val subtitleText: TextView by lazy { banner.findViewById(R.id.bannerSubtitle) }
        val messageText: TextView by lazy { banner.findViewById(R.id.bannerMessage) }
    }

    /** Shows [text] as the banner's countdown line. */
    fun setBannerText(text: String) {
        binding.messageText.visibility = VISIBLE
        binding.messageText.text = text
    }

    /** Counts down to [order]'s pickup, once a second, until the coroutine is cancelled. */
    suspend fun runPickupCountdown(order: Order, secondsToPickup: Long, pickupStart: Long, pickupEnd: Long) =
        bannerCountdownJob(secondsToPickup, pickupStart, pickupEnd, context as MainActivity, order)
}
