package com.app.tgtg.activities.checkout.viewmodels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.util2.RsaKeyStore
import payment.PaymentInteractor

class PaymentViewModel(
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val paymentInteractor: PaymentInteractor,
    val rsaKeyStore: RsaKeyStore,
    val eventTrackingManager: EventTrackingManager,
) : ViewModel()
