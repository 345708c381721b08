/*
 * Tests `CheckedChangeDispatcher` in its two forms. Built with a lambda, it forwards a checked
 * change only while the view is pressed. Built with a `Chip`, it passes the change to the chip's
 * own checked-change listener, even though the chip is not pressed.
 */
package com.adyen.checkout.bcmc

import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckedChangeListenerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun onlyTheUsersPressesReachTheCallbackAndAChipHandsTheChangeToItsOwnersListener() {
        val seen = mutableListOf<Any>()
        val box = CheckBox(context)
        val listener = CheckedChangeDispatcher(4, { checked: Boolean -> seen += checked })
        // The first call happens while the box is not pressed and is dropped. After `isPressed` is
        // set, `false` gets through, so the list starts with `false` alone.
        listener.onCheckedChanged(box, true)
        box.isPressed = true
        listener.onCheckedChanged(box, false)

        // The chip is created with a MaterialComponents theme wrapped around the application
        // context, since a `Chip` needs that theme to build.
        val chip = Chip(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        chip.setOnCheckedChangeListener { _, checked -> seen += "chip $checked" }
        CheckedChangeDispatcher(5, chip).onCheckedChanged(chip, true)
        assertEquals(listOf<Any>(false, "chip true"), seen)
    }
}
