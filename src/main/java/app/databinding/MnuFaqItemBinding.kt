package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The views of mnu_faq_item: one question of a delivery item's FAQ, unfolding to its answer and link. */
class MnuFaqItemBinding private constructor(val root: View) {
    val questionContainer: View = root.findViewById(R.id.questionContainer)
    val questionText: TextView = root.findViewById(R.id.questionText)
    val chevronIcon: ImageView = root.findViewById(R.id.chevronIcon)
    val answerText: TextView = root.findViewById(R.id.answerText)
    val linkText: TextView = root.findViewById(R.id.linkText)
    val divider: View = root.findViewById(R.id.divider)

    companion object {
        fun inflate(inflater: LayoutInflater) = MnuFaqItemBinding(inflater.inflate(R.layout.mnu_faq_item, null, false))
    }
}
