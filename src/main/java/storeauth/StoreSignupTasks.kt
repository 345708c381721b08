package storeauth

import com.app.tgtg.activities.tabmepage.storelogin.StoreLoginViewModel
import com.app.tgtg.model.remote.UserData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Saves the user's changed contact details before a store sign-up. */
class SaveUserDataTask(
    private val model: StoreLoginViewModel,
    private val data: UserData,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.userRepository.updateUser(data)
    }
}

/** Ends a store sign-up: its progress stops (the sign-up request has no endpoint in the app). */
class StoreSignupTask(
    private val model: StoreLoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.progressEvents.post(events.Event(false))
    }
}
