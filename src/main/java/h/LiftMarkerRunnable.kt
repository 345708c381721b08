package h

import app.ui.callbacks.LocationPickerSheetFragment
import wc.MapAdapter

/** Kind 19: once the location picker's map shows, its pin is lifted above the peeking sheet. */
class LiftMarkerRunnable(private val view: LocationPickerSheetFragment, private val kind: Int, private val adapter: MapAdapter) : Runnable {
    override fun run() = view.updateMarkerPosition()
}
