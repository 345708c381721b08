package listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

/** The surprise level's info button ([kind] 2, the delivery item screen): what the [level] of [item] means. */
class SurpriseClickListener(
    private val activity: ManufacturerItemDetailsActivity,
    private val item: Item,
    private val level: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(activity)
            .setTitle(item.information.name)
            .setMessage(activity.getString(R.string.mnu_surprise_level_info, level))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
