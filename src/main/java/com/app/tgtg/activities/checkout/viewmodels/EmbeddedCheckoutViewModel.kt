package com.app.tgtg.activities.checkout.viewmodels

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import com.app.tgtg.model.remote.order.AddressFieldSpec
import payment.PaymentInteractor

/** The checkout the embedded dialog runs: the item and address it was opened with, shared with the activity. */
class EmbeddedCheckoutViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val paymentInteractor: PaymentInteractor,
) : ViewModel() {
    /** An address picked during the checkout, used for the next order fragment only. */
    var pendingUserAddress: Parcelable? = null
    var validationResponse: Parcelable? = null
    val orderEvents = lazy { MutableLiveData<Any>() }

    val userAddress: Parcelable? get() = savedStateHandle["userAddress"]

    /** How each field of the delivery address is asked for, as the checkout was opened with. */
    val addressFieldSpecs: List<AddressFieldSpec>? get() = savedStateHandle["addressFieldSpecs"]

    fun selectedItem(): Parcelable? = savedStateHandle["item"]
}
