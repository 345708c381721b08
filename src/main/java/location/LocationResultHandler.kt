package location

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import i9.CameraUpdateInfo

/** Kind 3: the device's location, once found, becomes the location picker's camera target (on the main thread). */
class LocationResultHandler(
    private val model: LocationPickerViewModel,
    private val kind: Int,
    private val consumer: Consumer<Any?>,
) : (LatLngInfo) -> Unit {
    override fun invoke(location: LatLngInfo) {
        Handler(Looper.getMainLooper()).post { consumer.accept(CameraUpdateInfo(location)) }
    }
}
