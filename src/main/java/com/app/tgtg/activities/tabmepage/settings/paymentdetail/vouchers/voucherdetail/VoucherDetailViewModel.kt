/*
 * Loads voucher data for VoucherDetailActivity and publishes it through LiveData. Each fetch
 * method starts a coroutine in viewModelScope, calls VoucherRepository, and sets either its result
 * LiveData or error with the thrown exception. viewModelScope runs on the main thread, so the
 * values can be set directly, and any load still running is cancelled when the view model is
 * cleared.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import kotlinx.coroutines.launch
import app.tracking.VoucherRepository
import app.util.holder.ValueHolder

/**
 * The activity reads savedStateHandle directly for its flags and voucher data.
 */
class VoucherDetailViewModel(
        val savedStateHandle: SavedStateHandle,
        val voucherRepository: VoucherRepository,
    ) : ViewModel() {

        // ── UI state ─────────────────────
        val voucher: MutableLiveData<VoucherDetails> by lazy { MutableLiveData<VoucherDetails>() }

        /**
         * Both fetch methods report here, so an observer cannot tell which load failed.
         */
        val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

        val filteredStores: MutableLiveData<Array<FilteredStore>> by lazy {
            MutableLiveData<Array<FilteredStore>>()
        }

        /** Loaded details with their voucher id, a loaded store filter with its voucher, and a failed load, each handed on once. */
        val voucherDetailsState = MutableLiveData<ValueHolder>()
        val voucherFilterState = MutableLiveData<ValueHolder>()
        val loadingState = MutableLiveData<ValueHolder>()

        fun fetchVoucherDetails(voucherId: String) {
            viewModelScope.launch {
                try {
                    voucher.value = voucherRepository.getVoucherDetails(voucherId)
                } catch (e: Exception) {
                    error.value = e
                }
            }
        }

        fun fetchVoucherFilters(voucherId: String, voucherDetails: VoucherDetails) {
            viewModelScope.launch {
                try {
                    filteredStores.value = voucherRepository.getFilteredStores(voucherId, voucherDetails)
                } catch (e: Exception) {
                    error.value = e
                }
            }
        }
    }
