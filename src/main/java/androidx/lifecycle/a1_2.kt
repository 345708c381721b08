package androidx.lifecycle

import androidx.constraintlayout.compose.ConstrainScope

/** Constraint blocks the compiled screens share. */
object a1_2 {
    /** A top bar: at the parent's top, across its width. */
    @JvmField val F: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
