package com.app.tgtg.activities.charity

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import charity.CharityRepository
import charity.DocumentLoadCoroutine
import kotlinx.coroutines.launch
import java.io.File

/** The charity document shown, read from the file or URL the screen was opened with. */
class CharityDocumentsViewModel(
    val savedStateHandle: SavedStateHandle,
    val charityRepository: CharityRepository,
) : ViewModel() {
    val error = MutableLiveData<Throwable>()
    val bitmap = MutableLiveData<Bitmap>()
    val url = MutableLiveData<String>()

    /** Shows the document at the URL the screen was opened with, else the one in its file (none is an error). */
    fun load() {
        val documentUrl = savedStateHandle.get<String>(CharityDocumentsActivity.DOCUMENT_URL)
        if (documentUrl != null) url.value = documentUrl
        else viewModelScope.launch(block = DocumentLoadCoroutine(savedStateHandle.get<String>(CharityDocumentsActivity.DOCUMENT_PATH)?.let(::File), this))
    }
}
