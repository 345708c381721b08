package com.app.tgtg.activities.flashsales.list

import androidx.appcompat.app.AppCompatActivity

/** The list of flash sales; only opened so far. */
class FlashSalesListActivity : AppCompatActivity()
