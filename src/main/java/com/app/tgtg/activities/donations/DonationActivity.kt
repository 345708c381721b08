package com.app.tgtg.activities.donations

import androidx.appcompat.app.AppCompatActivity

/** The donation screen; only opened so far. */
class DonationActivity : AppCompatActivity()
