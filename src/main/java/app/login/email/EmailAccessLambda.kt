/*
 * Handles the email login screen's callbacks in one class, with caseIndex picking the role: 0
 * reacts to navigation events, 1 to login errors, 2 checks the typed email and starts login, and
 * any other value goes back. invoke receives an untyped argument and casts it for the chosen case,
 * so each instance must be registered only where that argument type is delivered. Cases 2 and up
 * pass through onClick, which switches on caseIndex a second time.
 */
package app.login.email

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.api.ApiResult
import app.obnedor.functions.TaggedFunction0
import app.navigation.ActivityLaunchEvent
import app.navigation.ActivityNavigationEvent
import app.shared.util.SharedUtils
import app.obnedor.ui.ConfirmPopup
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class EmailAccessLambda(
    private val activity: EmailAccessActivity,
    private val caseIndex: Int,
) : Function1<Any?, Unit>, Lambda<Unit>(1) {
    override fun invoke(p: Any?) {
        when (caseIndex) {
            0 -> {
                val event = p as ActivityNavigationEvent
                // The loading view is hidden for every navigation event, launch or not, so the
                // spinner shown when login starts is cleared either way.
                activity.binding.loadingView.visibility = View.GONE
                if (event is ActivityLaunchEvent) {
                    activity.startActivity(event.createIntent(activity))
                    // reverseTransition picks the left-to-right slide; otherwise the slide runs
                    // right-to-left. overridePendingTransition must follow startActivity to affect
                    // that transition.
                    if (event.reverseTransition) {
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_left_to_right,
                            R.anim.slide_out_from_left_to_right
                        )
                    } else {
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    }
                    // With clearTask, every activity in this task affinity finishes after the
                    // launch, so back does not return to the login screens.
                    if (event.clearTask) activity.finishAffinity()
                }
            }
            1 -> {
                val error = p as ApiResult
                // 8: too many login attempts
                if (error.code == 8) {
                    SharedUtils.hideKeyboard(activity)
                    val popup = ConfirmPopup(activity)
                    popup.setTitleRes(R.string.email_login_too_many_attempts_title)
                    popup.setDescriptionRes(R.string.email_login_too_many_attempts_body)
                    popup.setPositiveTextRes(R.string.email_login_too_many_attempts_button)
                    popup.positiveAction = TaggedFunction0(12, activity)
                    popup.show()
                    // The attempt-error screen is tracked only on this branch.
                    activity.loginViewModel.trackScreen(
                        AnalyticsScreen.SCREEN_LOGIN_EMAIL_ATTEMPT_ERROR,
                        null
                    )
                } else {
                    // Any other error shows its message as a short toast when there is one, then
                    // goes back as if the user pressed back.
                    error.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            // Case 2 and every higher index treat the argument as a clicked View.
            2 -> onClick(p as View)
            else -> onClick(p as View)
        }
    }

    fun onClick(view: View) {
        when (caseIndex) {
            2 -> {
                var valid = true
                val text = activity.binding.emailInput.text
                if (text != null) {
                    if (text.isNotEmpty()) {
                        val email = text.toString().trim()
                        if (email.isEmpty() || SharedUtils.isInvalidEmail(email)) {
                            activity.showEmailError(true)
                            valid = false
                        }
                    } else {
                        activity.showEmailError(true)
                        valid = false
                    }
                }
                if (valid) {
                    activity.binding.loadingView.visibility = View.VISIBLE
                    val vm = activity.loginViewModel
                    // The text is read and trimmed again, then stored on the view model before the
                    // request starts.
                    val emailText = activity.binding.emailInput.text.toString().trim()
                    vm.email = emailText
                    // The request runs in viewModelScope, so it outlives this click but is
                    // cancelled with the view model.
                    vm.viewModelScope.launch {
                        vm.publicApi.loginByEmail(emailText)
                    }
                    // The keyboard is hidden only once a request has been started.
                    SharedUtils.hideKeyboard(activity)
                }
            }

            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
