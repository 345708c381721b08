/*
 * Inflates the e-mail step's layout and passes the window bar insets for its root into uiState. It
 * then starts a collector bound to this activity, lasting the activity's lifecycle. Next it wires
 * the login model's navigation events and errors, the continue and back buttons, and the e-mail
 * field's focus changes to handlers tagged by kind.
 */
package com.app.tgtg.activities.login.email

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.EmailAccessBinding
import app.login.email.EmailAccessCollector
import app.login.email.EmailAccessLambda
import appupdate.EmailAccessUiState
import appupdate.InAppUpdateActivity
import appupdate.barInsets
import com.adyen.checkout.blik.FocusChangeDispatcher
import com.app.tgtg.activities.login.LoginViewModel
import com.google.android.gms.internal.measurement.ViewHelpers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The e-mail step of the login: a valid e-mail makes the backend send a code, and the code screen opens. */
class EmailAccessActivity : InAppUpdateActivity() {
    lateinit var binding: EmailAccessBinding
    val loginViewModel: LoginViewModel by viewModels()
    /**
     * Set in onCreate before the collector is launched; as a lateinit, reading it before that
     * throws.
     */
    lateinit var uiState: StateFlow<EmailAccessUiState>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before any line below touches its views.
        binding = EmailAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uiState = window.barInsets(binding.root)
        lifecycleScope.launch { EmailAccessCollector(this@EmailAccessActivity).collect() }
        loginViewModel.navigationEvents.observe(this, EmailAccessLambda(this, 0)::invoke)
        loginViewModel.errors.observe(this, EmailAccessLambda(this, 1)::invoke)
        ViewHelpers.onClick(binding.continueButton, EmailAccessLambda(this, 2))
        ViewHelpers.onClick(binding.backButton, EmailAccessLambda(this, 3))
        // Kind 1 of the focus dispatcher, bound to this activity.
        binding.emailInput.onFocusChangeListener = FocusChangeDispatcher(1, this)
    }

    fun showEmailError(show: Boolean) {
        // GONE also frees the error's space in the layout, which INVISIBLE would keep.
        binding.emailError.visibility = if (show) View.VISIBLE else View.GONE
    }
}
