package app.obnedor.ui

import android.app.Activity
import androidx.fragment.app.Fragment

/** A delivery item's allergen information; its links open from [navigationActivity]. */
class AllergenFragment : Fragment() {
    val navigationActivity: Activity get() = requireActivity()
}
