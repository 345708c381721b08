package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile

import app.hilt.activity.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AuthRepository
import app.settings.ui.showRows
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity
import kotlinx.coroutines.launch

/**
 * The user's profile: name, e-mail and phone as the backend has them (the kept ones when offline),
 * then their addresses, each opening its edit screen; read again each time the screen comes back.
 */
class ProfileActivity : BaseHiltActivity(5) {
    lateinit var authRepository: AuthRepository
    val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_list_screen)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val user = runCatching { viewModel.userRepository.loadUser() }.getOrElse { viewModel.userRepository.getUserData() }
            val rows = listOfNotNull(user.name, user.email, user.phoneNumber?.let { "+${user.phoneCountryCode} $it" })
            val addresses = user.userAddresses.orEmpty().filterNotNull()
            showRows(rows + addresses.map { listOfNotNull(it.address1, it.postalCode, it.city).joinToString(", ") }, R.string.settings_profile) { i ->
                addresses.getOrNull(i - rows.size)?.let {
                    startActivity(Intent(this@ProfileActivity, EditAddressActivity::class.java).putExtra("ADDRESS_TYPE", it.userAddressType))
                }
            }
        }
    }
}
