package com.app.tgtg.activities.login.optin

import android.os.Bundle
import app.databinding.OptInViewBinding
import appupdate.InAppUpdateActivity

/** The opt-in screen of the login, with its animation view. */
class OptInActivity : InAppUpdateActivity() {
    lateinit var binding: OptInViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptInViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
