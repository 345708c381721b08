package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Bundle
import app.databinding.LoginBinding
import appupdate.InAppUpdateActivity
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.google.android.gms.internal.measurement.ViewHelpers

/**
 * The login screen, which the app opens while no one is signed in. Its FIRST_RUN, FROM_DEEP_LINK and
 * FROM_WIDGET extras tell where it was opened from.
 */
class LoginActivity : InAppUpdateActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewHelpers.onClick(binding.emailButton) {
            startActivity(Intent(this, EmailAccessActivity::class.java))
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
