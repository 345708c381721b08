package com.google.android.gms.internal.measurement

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.model.LatLng
import wc.Coordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.demographics.questions.QuestionsTopBar
import app.ui.compose.compose

object ViewHelpers {
    /** The demographics questions' top bar, drawn in [composer]. */
    @JvmStatic
    fun questionsTopBar(modifier: Modifier, canGoBack: Boolean, question: String, details: String, onBack: () -> Unit, onClose: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        composer.compose { QuestionsTopBar(modifier, canGoBack, question, details, onBack, onClose) }

    /** Runs [action] with the view on each click. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener { action(it) }
    }

    /** Sets [view]'s top and bottom padding; bit 2 of [mask] keeps the top one, bit 8 the bottom one. */
    @JvmStatic
    fun setVerticalPadding(view: View, top: Int, bottom: Int, mask: Int) {
        view.setPadding(view.paddingLeft, if (mask and 2 != 0) view.paddingTop else top, view.paddingRight, if (mask and 8 != 0) view.paddingBottom else bottom)
    }

    /** Shows [view] when [visible], else takes it out of the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Asserts (when assertions are on) that a value the caller needs is there. */
    @JvmStatic
    fun assertNotNull(value: Any?) {
        assert(value != null)
    }

    /** Kilometres in the given miles. */
    @JvmStatic
    fun milesToKm(miles: Double): Double = miles * 1.609344

    /** Runs [block] on [scope]'s threads, to its end even once the scope is over (a view model's clean-up). */
    @JvmStatic
    fun launchNonCancellable(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launch(NonCancellable, block = block)

    /** Whether [items] holds anything. */
    @JvmStatic
    fun hasItems(items: Collection<*>?): Boolean = !items.isNullOrEmpty()

    /** [info] as a Google Maps point. */
    @JvmStatic
    fun toLatLng(info: LatLngInfo) = LatLng(info.latitude, info.longitude)

    /** A Google Maps [point] as map coordinates. */
    @JvmStatic
    fun toCoordinates(point: LatLng) = Coordinates(point.latitude, point.longitude)

    /** Runs [block] each time [owner] is started, cancelling it when stopped; returns once [owner] is destroyed. */
    @JvmStatic
    suspend fun repeatWhileStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
