/*
 * Groups the callbacks for the screen where the emailed login code is entered, with caseIndex
 * choosing the role: 0 follows navigation events, 1 handles a wrong code, 2 opens a help popup
 * showing the stored email, 3 clears the code field, and any other index goes back. invoke casts
 * its untyped argument per case, and cases 2 and up go through onClick, which switches on
 * caseIndex again. Failed code tries are counted in the activity's attempts field, which decides
 * between an inline error and a blocking popup.
 */
package app.login.email

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.analytics.AnalyticsScreen
import app.api.ApiResult
import app.callbacks.ActionCallback
import app.obnedor.functions.TaggedFunction0
import app.lambda.DispatchLambda
import app.navigation.ActivityLaunchEvent
import app.navigation.ActivityNavigationEvent
import app.shared.util.SharedUtils
import app.obnedor.ui.ConfirmPopup
import app.obnedor.ui.PopupLayout
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.google.android.gms.internal.measurement.ViewHelpers
import kotlin.jvm.internal.Lambda

class EmailCodeAccessLambda(
    private val activity: EmailCodeAccessActivity,
    private val caseIndex: Int,
) : Function1<Any?, Unit>, Lambda<Unit>(1) {
    override fun invoke(p: Any?) {
        when (caseIndex) {
            0 -> {
                val event = p as ActivityNavigationEvent
                val binding = activity.binding
                // Hidden for every navigation event, so the spinner started when a code is
                // submitted does not stay up.
                binding.loadingView.visibility = View.GONE
                if (event is ActivityLaunchEvent) {
                    activity.startActivity(event.createIntent(activity))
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
                    // clearTask takes precedence. removeTask is only honoured when
                    // clearTask is false.
                    if (event.clearTask) {
                        activity.finishAffinity()
                    } else if (event.removeTask) {
                        // finishAndRemoveTask finishes this activity's task and removes it from
                        // the recent tasks list.
                        activity.finishAndRemoveTask()
                    }
                }
            }

            1 -> {
                // Only code 2 is handled; any other error code leaves the screen unchanged.
                val error = p as ApiResult
                // 2: wrong or expired login code
                if (error.code == 2) {
                    val binding = activity.binding
                    binding.loadingView.visibility = View.GONE
                    // The comparison uses the value before the increment: a value of 2 still shows
                    // the inline error and becomes 3, and the next failure opens the popup
                    // instead.
                    if (activity.attempts++ < 3) {
                        binding.errorText.visibility = View.VISIBLE
                        binding.errorIcon.visibility = View.VISIBLE
                        // getDrawable resolves the error background with the activity's theme.
                        binding.codeInput.background = activity.getDrawable(R.drawable.signup_input_text_field_error)
                    } else {
                        // Past the limit the inline error is left as it was, and a popup with one
                        // positive action is shown along with an analytics screen event.
                        SharedUtils.hideKeyboard(activity)
                        val popup = ConfirmPopup(activity)
                        popup.setTitleRes(R.string.email_login_pin_error_popup_title)
                        popup.setDescriptionRes(R.string.email_login_pin_error_popup_message)
                        popup.setPositiveTextRes(R.string.email_login_pin_error_popup_button)
                        popup.positiveAction = TaggedFunction0(13, activity)
                        popup.show()
                        activity.viewModel().trackScreen(AnalyticsScreen.SCREEN_LOGIN_CODE_ATTEMPT_ERROR, null)
                    }
                }
            }
            // Indexes 2, 3 and higher all pass the clicked View on to onClick.
            2 -> onClick(p as View)
            3 -> onClick(p as View)
            else -> onClick(p as View)
        }
    }

    fun onClick(view: View) {
        when (caseIndex) {
            2 -> {
                val vm = activity.viewModel()
                val email = vm.email
                // With no stored email the click does nothing.
                if (email != null) {
                    val customView = PopupLayout(activity)
                    val point = Point()
                    activity.windowManager.defaultDisplay.getSize(point)
                    // Width is screen width minus 64 dp, capped at 400 dp; with a 1080 px screen,
                    // dpToPx(64) = 192 and dpToPx(400) = 1200, it stays 888 px because that is
                    // under the cap.
                    var popupWidth = point.x - SharedUtils.dpToPx(64)
                    val maxSize = SharedUtils.dpToPx(400)
                    if (popupWidth > maxSize) popupWidth = maxSize
                    val popupWindow = PopupWindow(
                        customView,
                        popupWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // animationStyle is set before showAtLocation, so it applies to this showing.
                    popupWindow.animationStyle = R.anim.fade_in_duration_500
                    popupWindow.isFocusable = true
                    // The popup is shown centred over the content root before its layout is
                    // inflated; the layout is then added into the same customView.
                    popupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
                    val maxHeight = point.y - SharedUtils.dpToPx(64)
                    View.inflate(customView.context, R.layout.email_login_help_popup, customView)
                    // Height is capped at screen height minus 64 dp, the same margin taken off the
                    // width.
                    customView.maxHeight = maxHeight
                    val tvEmail = customView.findViewById<TextView>(R.id.tvEmail)
                    if (tvEmail != null) {
                        val format = customView.resources.getString(R.string.no_email_popup_explanation)
                        // The explanation string is a format pattern filled with the email; if the
                        // layout has no tvEmail this step is skipped.
                        tvEmail.text = String.format(format, email)
                    }
                    val btnChangeEmail = customView.findViewById<View>(R.id.btnChangeEmail)
                    // The change-email and close buttons get handlers built from tagged callbacks
                    // that both receive popupWindow.
                    ViewHelpers.onClick(
                        btnChangeEmail,
                        DispatchLambda(popupWindow, 13, activity)
                    )
                    val btnClose = customView.findViewById<View>(R.id.btnClose)
                    ViewHelpers.onClick(
                        btnClose,
                        ActionCallback(26, popupWindow)
                    )
                    // Dimming is applied after showAtLocation, once the popup is showing.
                    SharedUtils.dimPopupBackground(popupWindow)
                }
            }
            3 -> {
                val binding = activity.binding
                // Only the typed code is cleared; the error text, icon and field background keep
                // their current state.
                binding.codeInput.setText("")
            }
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
