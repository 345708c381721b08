/*
 * Checks PurchaseSuccessViewModel outside its flow. The model is built directly from a
 * SavedStateHandle holding a sharing URL and the graph's event tracker. A bare AppCompatActivity
 * serves both as the launcher for sharing and as the lifecycle owner for the model's pending-event
 * stream.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import gd.ShareHelper
import gd.ShareTarget
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PurchaseSuccessViewModelTest {
    private val graph = TestGraph()
    private val app = AppComponent(graph.support.graph)
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The SavedStateHandle map gives the model its sharingUrl without any intent.
     */
    private val success = PurchaseSuccessViewModel(SavedStateHandle(mapOf("SHARING_URL" to "http://localhost/share/42")), app.eventTrackingManager.get())

    @After fun stop() = graph.close()

    @Test
    fun theSharingLinkGoesToThePickedAppOrToTheChooser() {
        success.shareHelper = ShareHelper(screen)
        success.shareHelper!!.share(ShareTarget.TWITTER, success.sharingUrl!!)
        // Robolectric records started activities instead of launching them; each
        // nextStartedActivity call takes the oldest one off its list.
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals("com.twitter.android", sent.`package`)
        assertEquals("http://localhost/share/42", sent.getStringExtra(Intent.EXTRA_TEXT))
        success.shareHelper!!.share(ShareTarget.GENERIC, success.sharingUrl!!)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // For the generic target, the link sits in the intent wrapped by the chooser, not in the
        // chooser itself.
        assertEquals("http://localhost/share/42", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun eachStepIsHandledOnceEvenWhenSentOffTheMainThread() {
        val seen = mutableListOf<PurchaseSuccessEvent>()
        success.pendingEvent.observe(screen, Observer { seen += it })
        success.pendingEvent.sendEvent(PurchaseSuccessEvent.StartMode)
        // An observer that comes back later does not act on the handled step again.
        success.pendingEvent.observe(screen, Observer { seen += it })
        // Sends from a worker thread and joins it, then idles the main looper so the delivery
        // posted there runs before seen is checked.
        thread { success.pendingEvent.sendEvent(PurchaseSuccessEvent.InAppNotification) }.join()
        shadowOf(Looper.getMainLooper()).idle()
        // Each event must appear exactly once and in send order, even though two observers append
        // to the same list.
        assertEquals(listOf(PurchaseSuccessEvent.StartMode, PurchaseSuccessEvent.InAppNotification), seen)
    }
}
