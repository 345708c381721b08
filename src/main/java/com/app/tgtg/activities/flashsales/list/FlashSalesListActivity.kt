package com.app.tgtg.activities.flashsales.list

import androidx.appcompat.app.AppCompatActivity

/** The list of flash sales; its back button closes it. */
class FlashSalesListActivity : AppCompatActivity()
