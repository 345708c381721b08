/*
 * Ticks once per second and, depending on mode, rewrites a countdown label on the item or order
 * screen. On finish it reloads item data, slides the footer and bottom bar away, or sets the order
 * button to its tap-to-collect text. Each branch casts target to the activity its mode expects, so
 * a mismatched mode and target throws ClassCastException. The two callbacks share only the
 * constructor fields.
 */
package itemview

import android.os.CountDownTimer
import android.text.format.DateUtils
import androidx.lifecycle.lifecycleScope
import text.StringFormatter
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.orderview.OrderActivity
import charity.BaseActivity
import app.util2.AnimatorCallbacks
import app.util2.DateFormats
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.shared.util.dpToPx

/**
 * Countdown shared by several screens: mode 0 drives the item reservation timer,
 * mode 1 the FOMO timer, any other mode the order collection countdown.
 */
class ItemViewCountdownTimer(
  durationMillis: Long,
  private val target: BaseActivity,
  private val mode: Int,
) : CountDownTimer(durationMillis, 1_000) {
  /**
   * Runs roughly every 1,000 ms, the interval passed to CountDownTimer, with the time still left.
   */
  override fun onTick(millisUntilFinished: Long) {
    when (mode) {
      0 -> {
        val activity = (target as ItemViewActivity)
        // Shows minutes modulo an hour and seconds modulo a minute. For example, 3,725,000 ms is
        // 62 minutes minus 60, then 3,725 seconds minus 3,720, which gives "02:05". Whole hours
        // are dropped.
        val timerString = String.format(
          Locale.getDefault(),
          "%02d:%02d",
          TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
          ),
          TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
          )
        )
        activity.binding.reservationTimer.text =
          String.format(activity.getString(R.string.item_view_block_reservation_timer_text), timerString)
      }

      1 -> {
        val activity = (target as ItemViewActivity)
        // Uses the same mm:ss arithmetic as the reservation timer, so hours are dropped here too.
        val fomoText = String.format(
          Locale.getDefault(),
          "%02d:%02d",
          TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
          ),
          TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
          )
        )
        activity.binding.fomoTimer.text = String.format(activity.getString(R.string.item_view_fomo_timer_text), fomoText)
      }

      else -> {
        val activity = (target as OrderActivity)
        // longWait is true once 75 minutes (4,500,000 ms) or more remain.
        activity.longWait = millisUntilFinished >= TimeUnit.MINUTES.toMillis(75L)
        // Estimates the wall-clock start of collection as the current time plus the remaining
        // time.
        val collectionStartDate: Long = System.currentTimeMillis() + millisUntilFinished

        // The days text is used only when the start is neither today nor tomorrow and daysUntil is
        // positive. Subtracting a day and finding today means the start is tomorrow, which falls
        // through to the clock.
        val buttonText = if (!DateUtils.isToday(collectionStartDate) && !DateUtils.isToday(
            collectionStartDate - DateUtils.DAY_IN_MILLIS
          ) && DateFormats.daysUntil(collectionStartDate, false).toInt() > 0
        ) {
          String.format(
            activity.getString(R.string.order_bottom_sheet_collection_starts_in_days),
            DateFormats.daysUntil(System.currentTimeMillis() + millisUntilFinished, false).toString()
          )
        } else {
          // Hours are not wrapped here. For example, 26 h 3 min 4 s left shows as "26:03:04".
          val collectionTimer: String = String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
              TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
            ),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
              TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            )
          )
          StringFormatter.join(
            activity.getString(R.string.order_bottom_sheet_collection_starts),
            " ",
            collectionTimer
          )
        }

        activity.binding.orderBottomSheet.tapToCollectBtn.text = buttonText
      }
    }
  }

  override fun onFinish() {
    when (mode) {
      0 -> {
        val activity = (target as ItemViewActivity)
        // Waits one second after expiry before reloading. Running on lifecycleScope cancels the
        // reload if the activity is destroyed.
        activity.lifecycleScope.launch {
          delay(1_000)
          activity.viewModel.loadItemData()
        }
      }

      1 -> {
        val activity = (target as ItemViewActivity)
        // The footer drops by the bottom bar's measured height while the bar itself moves 26 dp,
        // both over 500 ms.
        activity.binding.footer
          .animate()
          .translationYBy(activity.binding.bottomBar.measuredHeight.toFloat())
          .setDuration(500)
          .start()
        activity.binding.bottomBar
          .animate()
          .translationYBy(26.dpToPx().toFloat())
          .setListener(
            AnimatorCallbacks().apply {
              // When the bar's animation ends, ItemViewStatusConsumer with kind 0 is invoked.
              onEnd = ItemViewStatusConsumer(activity, 0)
            }
          )
          .setDuration(500)
          .start()
      }

      else -> {
        (target as OrderActivity).binding.orderBottomSheet.tapToCollectBtn.text =
          target.getString(R.string.order_bottom_sheet_collection_tap_to_collect)
      }
    }
  }
}
