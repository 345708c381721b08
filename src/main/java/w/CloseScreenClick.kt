package w

import androidx.fragment.app.Fragment
import com.app.tgtg.model.remote.DemographicsScreens

/** Closes [fragment]'s screen from [screen]'s top bar; [kind] tells which screen's click it is. */
class CloseScreenClick(val fragment: Fragment, val kind: Int, val screen: DemographicsScreens) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
