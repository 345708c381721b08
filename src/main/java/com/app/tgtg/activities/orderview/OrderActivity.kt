package com.app.tgtg.activities.orderview

import androidx.appcompat.app.AppCompatActivity

/** One order's screen; only opened so far. */
class OrderActivity : AppCompatActivity()
