package com.app.tgtg.activities.tabmepage.settings.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.DiscoverRepository
import app.tracking.UserRepository
import com.app.tgtg.model.remote.hiddenstores.HiddenStore
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import kotlinx.coroutines.launch

class HiddenStoresViewModel(
    val discoverRepository: DiscoverRepository,
    val userRepository: UserRepository
) : ViewModel() {
    /** The user's hidden stores as last loaded; the kept user's when the backend cannot be reached. */
    val hiddenStores = MutableLiveData<List<HiddenStore>>()
    /** The section shown, 0 or 1; the section switch flips it. */
    val selectedSection = MutableLiveData<Int>()

    fun refresh() {
        viewModelScope.launch {
            hiddenStores.value = runCatching { userRepository.loadUser() }.getOrElse { userRepository.getUserData() }.hiddenStores
        }
    }

    /** Unlocks the hidden store of [code]; true when the backend did. */
    suspend fun unlock(code: String) = discoverRepository.unlockHiddenStore(UnlockHiddenStoreRequest(code)).isSuccess
}
