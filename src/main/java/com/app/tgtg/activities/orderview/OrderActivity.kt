package com.app.tgtg.activities.orderview

import androidx.appcompat.app.AppCompatActivity
import app.databinding.OrderViewBinding

/** One order's screen; only opened so far. */
class OrderActivity : AppCompatActivity() {
    lateinit var binding: OrderViewBinding

    /** Whether the pickup starts 75 minutes or more from now, as the collection countdown last saw. */
    var longWait = false
}
