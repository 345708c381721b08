package com.app.tgtg.activities.login.email

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.EmailCodeAccessBinding
import app.login.email.AnimationResultListener
import app.login.email.EmailCodeCollector
import app.login.email.EmailCodeEditorActionListener
import appupdate.EmailAccessUiState
import appupdate.InAppUpdateActivity
import appupdate.barInsets
import com.app.tgtg.activities.login.LoginViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import x6.LottieLoader

/**
 * The code step of the e-mail login, for the e-mail in its EMAIL extra: the code the backend e-mailed
 * signs the user in. Its navigation, errors and buttons wait for EmailCodeAccessLambda (pending).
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
        LottieLoader.load(this, "letter_blob.json").addListener(AnimationResultListener(0, this))
    }
}
