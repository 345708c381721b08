package com.app.tgtg.activities.tabdiscover.browsebuckets

import androidx.appcompat.app.AppCompatActivity

/** One discover bucket's whole list; only opened so far. */
class BrowseBucketActivity : AppCompatActivity()
