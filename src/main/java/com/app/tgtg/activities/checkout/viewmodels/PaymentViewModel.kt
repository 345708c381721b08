package com.app.tgtg.activities.checkout.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTrackingManager
import app.exception.ApiException
import app.session.AppPreferences
import app.util2.RsaKeyStore
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import kotlinx.coroutines.launch
import payment.PaymentInteractor

/** An item's checkout, shared by its sheets: the reserved order, the payment methods offered, and how the payment went. */
class PaymentViewModel(
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val paymentInteractor: PaymentInteractor,
    val rsaKeyStore: RsaKeyStore,
    val eventTrackingManager: EventTrackingManager,
) : ViewModel() {
    /** The reserved order's id; null before reserving and once the reservation is released. */
    val orderId = MutableLiveData<String?>()
    val paymentMethods = MutableLiveData<List<PaymentMethods>>()
    var selectedPaymentMethod: PaymentMethods? = null
    /** Set while the payment methods load. */
    val loading = MutableLiveData<Boolean>()
    /** How the last payment ended: true once the order is paid. */
    val paid = MutableLiveData<Boolean?>()
    /** Why the item could not be reserved. */
    val error = MutableLiveData<Throwable?>()

    /** Reserves the item, then loads the payment methods offered for it. */
    fun reserve(itemId: String) {
        paid.value = null
        error.value = null
        viewModelScope.launch {
            paymentInteractor.reserve(itemId).onSuccess { response ->
                if (response.orderId == null) {
                    error.value = ApiException(response.state, response.state, null)
                    return@onSuccess
                }
                orderId.value = response.orderId
                loading.value = true
                paymentInteractor.paymentMethods(itemId)
                    .onSuccess { paymentMethods.value = it.paymentMethods }
                    .onFailure { error.value = it }
                loading.value = false
            }.onFailure { error.value = it }
        }
    }

    /** Pays the reserved order; [payload] is what the provider's own step handed back. A paid order ends the pending payment. */
    fun pay(provider: PaymentProvider, type: PaymentType?, payload: String? = null) {
        val id = orderId.value ?: return
        viewModelScope.launch {
            val done = paymentInteractor.pay(id, CreatePaymentRequest(provider, type, payload)).getOrNull()?.state == "CAPTURED"
            if (done) AppPreferences.appsettings.edit().remove("pendingPayment").apply()
            paid.value = done
        }
    }

    /** Releases the reservation unless its order was paid. */
    fun abort() {
        val id = orderId.value ?: return
        if (paid.value == true) return
        orderId.value = null
        viewModelScope.launch { paymentInteractor.abort(id) }
    }
}
