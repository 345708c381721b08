package app.util2

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/** The device's push token; blocks, so call it off the main thread. Throws where there is no push service. */
object PushTokenFetcher {
    operator fun invoke(): String? = Tasks.await(FirebaseMessaging.getInstance().token)
}
