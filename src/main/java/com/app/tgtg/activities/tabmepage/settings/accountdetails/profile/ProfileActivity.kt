package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile

import app.hilt.activity.BaseHiltActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AuthRepository
import app.settings.ui.showRows
import com.app.tgtg.R
import kotlinx.coroutines.launch

/** The user's profile: name, e-mail and phone as the backend has them (the kept ones when offline). */
class ProfileActivity : BaseHiltActivity(5) {
    lateinit var authRepository: AuthRepository
    val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_list_screen)
        lifecycleScope.launch {
            val user = runCatching { viewModel.userRepository.loadUser() }.getOrElse { viewModel.userRepository.getUserData() }
            showRows(listOfNotNull(user.name, user.email, user.phoneNumber?.let { "+${user.phoneCountryCode} $it" }), R.string.settings_profile)
        }
    }
}
