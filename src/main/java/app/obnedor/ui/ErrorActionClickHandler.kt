/*
 * Click handler that runs the action of its target, where actionType picks which target class the
 * target is cast to.
 */
package app.obnedor.ui

import android.view.View
import app.state.ClickTarget
import app.state.ClickTargetK
import app.state.ClickTargetM
import app.state.ClickTargetN
import app.state.ClickTargetO
import app.state.ClickTargetP
import app.state.ErrorState
import app.state.GenericError

class ErrorActionClickHandler(
    private val target: ClickTarget,
    private val actionType: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        dispatchClick(view)
    }

    fun dispatchClick(view: View) {
        // The target must be the class that matches actionType, or the cast throws
        // ClassCastException; values 0 to 5 map to specific classes, and any other value treats
        // the target as GenericError.
        when (actionType) {
            0 -> (target as ClickTargetP).action.invoke()
            1 -> (target as ClickTargetN).action.invoke()
            2 -> (target as ClickTargetO).action.invoke()
            3 -> (target as ErrorState).action.invoke()
            4 -> (target as ClickTargetM).action.invoke()
            5 -> (target as ClickTargetK).action.invoke()
            else -> (target as GenericError).action.invoke()
        }
    }
}
