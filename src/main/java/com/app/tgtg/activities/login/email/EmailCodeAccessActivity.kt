package com.app.tgtg.activities.login.email

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.databinding.EmailCodeAccessBinding
import app.lambda.DispatchLambda
import app.login.email.AnimationResultListener
import app.login.email.EmailCodeAccessLambda
import app.login.email.EmailCodeCollector
import app.login.email.EmailCodeEditorActionListener
import appupdate.EmailAccessUiState
import appupdate.InAppUpdateActivity
import appupdate.barInsets
import com.app.tgtg.activities.login.LoginViewModel
import com.google.android.gms.internal.measurement.ViewHelpers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import x6.LottieLoader

/**
 * The code step of the e-mail login, for the e-mail in its EMAIL extra: the code the backend e-mailed
 * signs the user in once all six digits are typed (or on done). Three wrong codes in a row bring up a popup.
 */
class EmailCodeAccessActivity : InAppUpdateActivity() {
    lateinit var binding: EmailCodeAccessBinding
    private val model: LoginViewModel by viewModels()
    lateinit var uiState: StateFlow<EmailAccessUiState>

    /** The wrong codes entered so far. */
    var attempts = 0

    fun viewModel(): LoginViewModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmailCodeAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uiState = window.barInsets(binding.root)
        lifecycleScope.launch { EmailCodeCollector(this@EmailCodeAccessActivity).collect() }
        model.email = intent.getStringExtra("EMAIL")
        binding.codeInput.setOnEditorActionListener(EmailCodeEditorActionListener(this, binding.codeInput))
        val typed = DispatchLambda(this, 12, binding.codeInput)
        binding.codeInput.doAfterTextChanged { typed(it) }
        model.navigationEvents.observe(this, EmailCodeAccessLambda(this, 0)::invoke)
        model.errors.observe(this, EmailCodeAccessLambda(this, 1)::invoke)
        ViewHelpers.onClick(binding.noEmailButton, EmailCodeAccessLambda(this, 2))
        ViewHelpers.onClick(binding.clearButton, EmailCodeAccessLambda(this, 3))
        ViewHelpers.onClick(binding.backButton, EmailCodeAccessLambda(this, 4))
        LottieLoader.load(this, "letter_blob.json").addListener(AnimationResultListener(0, this))
    }
}
