package popup

import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import databinding.MainViewBinding

/**
 * The main screen's popup queue: popups show one at a time, in the order they were queued, while
 * the host can show popups. A popup whose dialog is open holds the queue until that closes.
 */
class PopupManager(private val host: PopupHost) {
    private val queue = ArrayDeque<MainPopup>()
    private var canShow = false

    /** The popup whose dialog is open, or null. */
    var currentPopup: MainPopup? = null
        private set

    /** True from [pause] until the host resumes or [attachTo] is called: popups wait. */
    var isBlocked = false
        private set

    /** Queues [popup] last; one of the same kind already waiting is replaced in its place. */
    fun enqueue(popup: MainPopup) {
        val index = queue.indexOfFirst { it.javaClass == popup.javaClass }
        if (index >= 0) queue[index] = popup else queue.addLast(popup)
    }

    /** Shows the next waiting popup if none is open, the queue isn't blocked and [canShow]; [reason] is logged. */
    fun showQueued(reason: String, canShow: Boolean) {
        this.canShow = canShow
        Log.d(TAG, "$reason: ${queue.size} waiting, open ${currentPopup?.name}")
        showNext()
    }

    /** Shows [popup] at once, past the queue, if [canShow] and the queue isn't blocked; else drops it. */
    fun showNow(popup: MainPopup, canShow: Boolean) {
        this.canShow = canShow
        if (canShow && !isBlocked) display(popup)
    }

    /** The open popup's dialog closed: the next waiting popup shows. */
    fun onPopupDismissed() {
        currentPopup?.onClosed = null
        currentPopup = null
        showNext()
    }

    /** Closes the open dialog and hides the tooltip and the voucher sheet on [binding]; the queue stays. */
    fun hideAll(binding: MainViewBinding) {
        val wasBlocked = isBlocked
        isBlocked = true // closing the dialog must not bring up the next popup
        dropCurrent()
        isBlocked = wasBlocked
        hideViews(binding)
    }

    /**
     * The host goes to the background: what shows on [binding] is hidden, an open dialog's popup
     * goes back to the head of the queue, and the queue waits until the host resumes.
     */
    fun pause(binding: MainViewBinding) {
        isBlocked = true
        currentPopup?.let { queue.addFirst(it) }
        dropCurrent()
        hideViews(binding)
        (host as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                attachTo(binding)
            }
        })
    }

    /** The host shows [binding] again: waiting popups may show. */
    fun attachTo(@Suppress("UNUSED_PARAMETER") binding: MainViewBinding) {
        if (!isBlocked) return
        isBlocked = false
        showNext()
    }

    internal fun onClosed(popup: MainPopup) {
        if (popup === currentPopup) onPopupDismissed()
    }

    private fun showNext() {
        if (currentPopup != null || isBlocked || !canShow) return
        queue.removeFirstOrNull()?.let { display(it) }
    }

    private fun display(popup: MainPopup) {
        Log.d(TAG, "showing ${popup.name}")
        popup.onClosed = ::onClosed
        host.showPopup(popup)
        if (popup.dialog != null) currentPopup = popup
    }

    private fun dropCurrent() {
        val popup = currentPopup ?: return
        currentPopup = null
        popup.onClosed = null
        val dialog = popup.dialog
        popup.dialog = null
        dialog?.dismiss()
    }

    private fun hideViews(binding: MainViewBinding) {
        binding.tooltip.root().visibility = View.GONE
        binding.voucherPopup.container.visibility = View.GONE
    }

    private companion object {
        const val TAG = "PopupManager"
    }
}
