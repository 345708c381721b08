package com.app.tgtg.activities.tabmepage.legal

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.hilt.activity.BaseHiltActivity
import app.hilt.activity.LegalClickListener
import app.hilt.activity.LegalItemClickHandler
import app.session.AuthRepository
import com.app.tgtg.R

/** The legal page: the terms, the delivery terms, the privacy policy, a request for one's data, the licences and tracking consent. */
class LegalActivity : BaseHiltActivity(0) {
    lateinit var authRepository: AuthRepository

    val viewModel: LegalViewModel by viewModels()

    /** Opens the privacy action screen (the data request). */
    val privacyActionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.legal_view)
        findViewById<View>(R.id.btnLegalBack).setOnClickListener(LegalClickListener(this, 2))
        findViewById<View>(R.id.tvLegalTerms).setOnClickListener(LegalClickListener(this, 0))
        findViewById<View>(R.id.tvLegalManufacturerTerms).setOnClickListener(LegalClickListener(this, 1))
        listOf(R.id.tvLegalSendData, R.id.tvLegalPrivacy, R.id.tvLegalLicenses, R.id.tvLegalTrackingConsent)
            .forEachIndexed { action, id ->
                val handler = LegalItemClickHandler(this, action)
                findViewById<View>(id).setOnClickListener { handler(it) }
            }
    }
}
