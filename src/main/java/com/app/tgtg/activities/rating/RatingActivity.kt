package com.app.tgtg.activities.rating

import android.os.Bundle
import charity.BaseActivity
import com.app.tgtg.R

/** Rates an order: the questions, then the thanks. Extras: "order", "rating" (the stars given), "source". */
class RatingActivity : BaseActivity(22) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating)
    }
}
