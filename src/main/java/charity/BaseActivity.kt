package charity

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.shared.util.setSystemBarColors
import appupdate.InAppUpdateActivity
import com.app.tgtg.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** The base of the screens with nothing injected but their view models; [variant] names the screen. */
abstract class BaseActivity(val variant: Int) : InAppUpdateActivity() {
    /** Starts a background (flexible) update when the store has one; without a store nothing happens. */
    fun checkForUpdate() {
        getAppUpdateManager().appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                getAppUpdateManager().startUpdateFlowForResult(info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST)
            }
        }
    }

    /** Offers to restart into a downloaded update, in a bar [bottomMargin] pixels above the bottom of [view]'s screen. */
    fun showUpdateDownloaded(view: View, bottomMargin: Int) {
        val bar = Snackbar.make(view, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.update_restart) { getAppUpdateManager().completeUpdate() }
        bar.view.updateLayoutParams<ViewGroup.MarginLayoutParams> { this.bottomMargin = bottomMargin }
        bar.show()
    }

    /** Keeps [top] under the status bar and [bottom] above the navigation bar. */
    fun setupInsets(top: View, bottom: View) {
        ViewCompat.setOnApplyWindowInsetsListener(top) { view, insets ->
            view.updateLayoutParams { height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top }
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(bottom) { view, insets ->
            view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
    }

    /** Gives the system bars the light neutral colour of the screens' backgrounds. */
    fun configureWindow() = window.setSystemBarColors(this, R.color.neutral_10)

    companion object {
        const val UPDATE_REQUEST = 530
    }
}
