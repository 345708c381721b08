package app.mepage

import android.app.Activity
import android.view.View
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.first

/** Deep links the me page opens. */
object Constants {
    object Deeplink {
        const val HELP_CENTER = "helpcenter"
    }
}

/** The partner portal where stores manage their account. */
object StoreLoginConstants {
    const val STORE_MANAGEMENT_URL = "https://store.example.com/login"
}

/** The view a snackbar of this screen is shown in. */
fun Activity.activityContainer(): View = findViewById(android.R.id.content)

fun View.snackbar(message: Int) = Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()

/** Redraws the page's cards once the main screen has finished syncing the user's data. */
suspend fun collectMainActivityState(activity: MainActivity, fragment: MePageFragment) {
    activity.viewModel.refreshRequests.first { !it }
    fragment.updateReferralCard()
}
