package com.app.tgtg.activities.locationpicker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The location picker: search or mark a location and choose the radius; the tabs reload with them ("refresh"). */
class LocationPickerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, LocationPickerFragment()).commitNow()
        }
    }
}
