/*
 * Writes the starting countdown to the card's timer on the main thread, formatted as elapsed time,
 * so 90 shows as 01:30.
 */
package itemcards

import android.text.format.DateUtils
import app.databinding.ItemCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun collectStatusJob(
    binding: ItemCardBinding,
    cardStyle: ItemCardConfig,
    timeout: Long
) {
    withContext(Dispatchers.Main) {
        binding.collectTimer.text = DateUtils.formatElapsedTime(timeout)
    }
}
