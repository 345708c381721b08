/*
 * Callable bound to a ManufacturerFragment: kind 0 returns a new LoadingPopup, any other kind
 * dismisses the fragment.
 */
package app.manufacturer.details

import app.obnedor.ui.LoadingPopup
import manufacturer.ManufacturerFragment

class FragmentAction(
    val owner: ManufacturerFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> LoadingPopup(owner.requireContext())
            else -> owner.dismiss()
        }
    }
}
