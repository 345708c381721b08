/*
 * Tests `BottomSheetState` moving between anchors. `runBlocking` gets a frame clock that returns
 * frames immediately, so the 300 ms tween runs to its end without real waiting. Every test sets
 * the anchors directly on `anchoredDragState`: Hidden at 1000, HalfExpanded at 500 and Expanded at
 * 0, or the same without HalfExpanded.
 */
package app.ui.sheet

import androidx.compose.animation.core.tween
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomSheetStateTest {
    /** Hands out 16 ms frames at once, so animations run to their end without waiting. */
    private val frames = object : MonotonicFrameClock {
        var now = 0L
        // Each frame reports the current time and then advances it by 16 ms, so a 300 ms tween
        // finishes after about 19 frames (300 / 16 ≈ 18.75).
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(now.also { now += 16_000_000L })
    }

    private fun sheet(skipHalfExpanded: Boolean = false) =
        BottomSheetState(tween(300), SheetValue.Hidden, { true }, skipHalfExpanded).apply {
            anchoredDragState.anchors = mapOf(SheetValue.Hidden to 1000f, SheetValue.HalfExpanded to 500f, SheetValue.Expanded to 0f)
        }

    @Test
    fun expandStopsHalfWayWhenTheSheetHasThatAnchorAndHideGoesBack() = runBlocking(frames) {
        val state = sheet()
        // With a half-way anchor present and not skipped, `expand` stops at HalfExpanded with
        // offset 500. `hide` returns to 1000.
        state.expand()
        assertEquals(SheetValue.HalfExpanded, state.anchoredDragState.currentValue)
        assertEquals(500f, state.anchoredDragState.offset.value)
        state.hide()
        assertEquals(SheetValue.Hidden, state.anchoredDragState.currentValue)
        assertEquals(1000f, state.anchoredDragState.offset.value)
    }

    @Test
    fun withoutAHalfWayAnchorExpandOpensFully() = runBlocking(frames) {
        val state = sheet(skipHalfExpanded = true)
        // The anchor map is replaced with one that has no HalfExpanded entry, so `expand` goes
        // straight to Expanded at offset 0.
        state.anchoredDragState.anchors = mapOf(SheetValue.Hidden to 1000f, SheetValue.Expanded to 0f)
        state.expand()
        assertEquals(SheetValue.Expanded, state.anchoredDragState.currentValue)
        assertEquals(0f, state.anchoredDragState.offset.value)
    }

    @Test
    fun startingHalfExpandedIsRejectedWhenThatValueIsSkipped() {
        // The constructor refuses HalfExpanded as the initial value when that value is skipped,
        // throwing `IllegalArgumentException`.
        assertThrows(IllegalArgumentException::class.java) {
            BottomSheetState(tween(300), SheetValue.HalfExpanded, { true }, skipHalfExpanded = true)
        }
    }
}
