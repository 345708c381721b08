/*
 * Binds a TrackingConsentViewModel to the tracking_consent layout and checks the switch and the
 * title the bindings drive. bind first enables tracking in the ConsentRepository, then builds the
 * view model with a SavedStateHandle that may carry IS_FROM_APP_START. It then flushes pending
 * bindings so the tests can read the views. Each test opens and closes its own TestGraph through
 * use.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import app.session.ConsentRepository
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import orders.TestGraph
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingConsentBindingTest {
    /**
     * A lifecycle held at RESUMED, so the binding's observers are active without a host activity.
     * createUnsafe leaves out the main-thread checks.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun bind(g: TestGraph, fromAppStart: Boolean?): Pair<TrackingConsentBinding, TrackingConsentViewModel> {
        val consent = g.support.graph.consentRepository.get() as ConsentRepository
        consent.setTrackingEnabled(true)
        // A null fromAppStart leaves the key out entirely, which the third title check covers.
        val state = SavedStateHandle(if (fromAppStart == null) emptyMap() else mapOf("IS_FROM_APP_START" to fromAppStart))
        val vm = TrackingConsentViewModel(state, g.userRepository, g.eventTrackingManager, consent, "screen", "GB")
        val binding = TrackingConsentBinding(LayoutInflater.from(g.context).inflate(R.layout.tracking_consent, null))
        binding.lifecycleOwner = owner
        binding.setVm(vm)
        // Data binding applies changes later; executePendingBindings applies them now so the views
        // can be read at once.
        binding.executePendingBindings()
        return binding to vm
    }

    @Test
    fun switchFollowsTheSavedConsentAndItsChanges() = TestGraph().use { g ->
        val (binding, vm) = bind(g, fromAppStart = true)
        assertTrue(binding.trackingSwitch.isChecked)
        // Turning tracking off in the view model must uncheck the switch after the next flush.
        vm.setTrackingEnabled(false)
        binding.executePendingBindings()
        assertFalse(binding.trackingSwitch.isChecked)
    }

    @Test
    fun titleShowsOnlyWhenOpenedAtAppStart() = TestGraph().use { g ->
        assertEquals(View.VISIBLE, bind(g, fromAppStart = true).first.tvTitle.visibility)
        assertEquals(View.GONE, bind(g, fromAppStart = false).first.tvTitle.visibility)
        // A missing key must hide the title just as false does.
        assertEquals(View.GONE, bind(g, fromAppStart = null).first.tvTitle.visibility)
    }
}
