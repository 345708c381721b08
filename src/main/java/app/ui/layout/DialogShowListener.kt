/*
 * Registered as a dialog's show listener, it expands the bottom sheet only while the fragment is
 * still added.
 */
package app.ui.layout

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Opens [fragment]'s sheet fully expanded once its dialog shows. */
class DialogShowListener(private val fragment: BottomSheetDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The dialog must be the BottomSheetDialog that BottomSheetDialogFragment creates, or the
        // cast throws.
        if (fragment.isAdded) (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
