/*
 * Binds the consent screen's views by id once, when the binding is built from its root view, and
 * exposes them along with a nullable view model slot.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.databinding.PlainViewBinding
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel

/** The views of tracking_consent_view: the consent choices, the refresh and sync buttons and the privacy policy link. */
class TrackingConsentViewBinding(root: View) : PlainViewBinding(root) {
    /**
     * Each lookup below throws during construction if the id is missing or holds another view
     * type.
     */
    val tvReadFull: TextView = root.findViewById(R.id.tvReadFull)
    val btnClose: Button = root.findViewById(R.id.btnClose)
    val btnRefresh: Button = root.findViewById(R.id.btnRefresh)
    val btnSync: Button = root.findViewById(R.id.btnSync)
    val btnAcceptDefaults: Button = root.findViewById(R.id.btnAcceptDefaults)
    val btnAcceptAll: Button = root.findViewById(R.id.btnAcceptAll)
    val btnDeny: Button = root.findViewById(R.id.btnDeny)
    val btnAccept: Button = root.findViewById(R.id.btnAccept)
    /**
     * Stays null until something assigns it, so readers must handle null.
     */
    var viewModel: TrackingConsentViewModel? = null
}
