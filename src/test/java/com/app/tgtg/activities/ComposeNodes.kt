package com.app.tgtg.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A Compose screen's texts and taps, reached through its semantics as accessibility services reach them. */
object ComposeNodes {
    /** The nodes on screen: a pager keeps its pages beside the shown one composed too. */
    private fun nodes(view: View) =
        ((view as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true, true)
            .filter { it.positionInRoot.x >= 0f && it.positionInRoot.x < view.width }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun texts(view: View): List<String> = nodes(view).flatMap { it.texts() }

    /** How far the screen's horizontal pager or list is scrolled, 0 to 1. */
    fun scrolled(view: View): Float =
        nodes(view).firstNotNullOf { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) }.let { it.value() / it.maxValue() }

    /** Taps the enabled element labelled [label] once it is there. */
    fun click(view: View, label: String) {
        var node: SemanticsNode? = null
        settle {
            node = nodes(view).firstOrNull { label in it.texts() && SemanticsProperties.Disabled !in it.config && SemanticsActions.OnClick in it.config }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    /** Lets the screen recompose. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Types [text] into the screen's text field. */
    fun type(view: View, text: String) {
        nodes(view).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frames()
    }

    /** Runs the main looper's frames and delays until [done]. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
        }
    }
}
