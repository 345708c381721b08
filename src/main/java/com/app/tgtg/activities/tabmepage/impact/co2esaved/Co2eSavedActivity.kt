package com.app.tgtg.activities.tabmepage.impact.co2esaved

import androidx.appcompat.app.AppCompatActivity

/** The CO2e saved screen; only opened so far. */
class Co2eSavedActivity : AppCompatActivity()
