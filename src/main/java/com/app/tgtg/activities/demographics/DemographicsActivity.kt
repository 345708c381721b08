/*
 * Hosts the demographics navigation graph and styles the status bar as transparent with dark
 * icons.
 */
package com.app.tgtg.activities.demographics

import android.os.Bundle
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import charity.BaseActivity
import com.app.tgtg.R
import androidx.core.view.WindowInsetsControllerCompat
import resources.ResourceUtils

class DemographicsActivity : BaseActivity(2) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demographics)
        val host: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = host.navController
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Both flags are needed for the statusBarColor set below to take effect: system-bar
            // backgrounds must be drawn by the window and the translucent status must be off.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = ResourceUtils.getColor(
                resources,
                R.color.color_transparent_white_0
            )
            WindowInsetsControllerCompat( window,window.decorView).run {
                // A light status bar appearance draws the icons dark, so they stay visible over
                // the light background.
                isAppearanceLightStatusBars = true
            }
        }
    }
}
