package v1

import androidx.compose.ui.Alignment

/** Compose's alignments, as the compiled screens name them. */
object q_2 {
    val l = Alignment.Top
}
