/*
 * Reacts to a result for an edit-address screen: kind 0 shows a short generic error toast, any
 * other kind goes back unless the activity is finishing or destroyed.
 */
package app.address.edit

import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity

class EditAddressCallback(val activity: EditAddressActivity, val kind: Int) : Function1<Any, Unit> {

  override fun invoke(p1: Any) {
    if (kind == 0) {
      Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
    } else {
      with(activity) {
        if (!isFinishing && !isDestroyed) onBackPressedDispatcher.onBackPressed()
      }
    }
  }
}
