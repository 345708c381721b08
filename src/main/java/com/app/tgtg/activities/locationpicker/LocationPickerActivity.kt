package com.app.tgtg.activities.locationpicker

import androidx.appcompat.app.AppCompatActivity

/** The location picker; only opened so far. */
class LocationPickerActivity : AppCompatActivity()
