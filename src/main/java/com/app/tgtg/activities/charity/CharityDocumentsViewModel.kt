package com.app.tgtg.activities.charity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import charity.CharityRepository

/** The charity document shown, read from the file or URL the screen was opened with. */
class CharityDocumentsViewModel(
    val savedStateHandle: SavedStateHandle,
    val charityRepository: CharityRepository,
) : ViewModel() {
    val error = MutableLiveData<Throwable>()
}
