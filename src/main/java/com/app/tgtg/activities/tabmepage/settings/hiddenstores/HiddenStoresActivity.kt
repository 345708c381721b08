/*
 * Shows the user's hidden stores and can unlock one on open. refresh fills hiddenStores, and its
 * observer hides the loading view and lists the store names. When a "code" extra is present, the
 * unlock's true or false answer goes to ActionDispatcher kind 25.
 */
package com.app.tgtg.activities.tabmepage.settings.hiddenstores

import app.hilt.activity.BaseHiltActivity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.HiddenStoresBinding
import app.session.AuthRepository
import app.settings.ui.showRows
import app.ui.listeners.ActionDispatcher
import kotlinx.coroutines.launch

/** The hidden stores the user has unlocked, loaded with the user; opened with a code (the unlock link's), it unlocks that store first. */
class HiddenStoresActivity : BaseHiltActivity(8) {
    lateinit var authRepository: AuthRepository
    lateinit var binding: HiddenStoresBinding
    val viewModel: HiddenStoresViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HiddenStoresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stores whose name is null are left out of the rows.
        viewModel.hiddenStores.observe(this) { stores ->
            binding.loadingView.visibility = View.GONE
            showRows(stores.mapNotNull { it.storeName })
        }
        viewModel.refresh()
        // The unlock runs alongside refresh rather than after it; the list shown is whatever
        // refresh loads.
        intent.getStringExtra("code")?.let { code ->
            lifecycleScope.launch { ActionDispatcher(25, this@HiddenStoresActivity).onResult(viewModel.unlock(code)) }
        }
    }

    fun showMessage(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
