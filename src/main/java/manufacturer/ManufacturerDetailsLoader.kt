package manufacturer

import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import itemview.loadItemDetails
import kotlinx.coroutines.CoroutineScope

/** Loads the delivery item screen's item details, as the item screen does. */
class ManufacturerDetailsLoader(private val activity: ManufacturerItemDetailsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.viewModel.loadItemDetails()
}
