package app.manufacturer.details

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.tgtg.R
import hc.NpsItem
import hc.NpsListener
import hc.NpsStep

/** The NPS survey of one delivered order: a 0-10 score to pick, then a button that sends it. */
class NpsRatingView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val question = TextView(context).apply { setText(R.string.mnu_nps_question) }
    val scores = LinearLayout(context)
    val submitButton = Button(context).apply { setText(R.string.mnu_nps_submit) }

    init {
        orientation = VERTICAL
        addView(question)
        addView(scores)
        addView(submitButton)
    }

    /** Shows the survey of [items] at [position]; answers go to [callback]. */
    fun setRatings(items: MutableList<NpsItem>, position: Int, callback: NpsRatingCallback) {
        val item = items.getOrNull(position) ?: return
        scores.removeAllViews()
        (0..10).forEach { score ->
            scores.addView(Button(context).apply {
                text = score.toString()
                isSelected = item.submitted && item.score == score
                setOnClickListener {
                    callback.onScore(item, score, position)
                    setRatings(items, position, callback)
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        submitButton.isVisible = item.submitted
        submitButton.setOnClickListener { callback.onSubmit(position) }
    }
}

/** Hands the survey's answers to [listener]: a picked score moves the survey to its feedback step. */
class NpsRatingCallback(private val listener: NpsListener?) {
    fun onScore(item: NpsItem, score: Int, position: Int) {
        item.score = score
        item.step = NpsStep.FEEDBACK
        listener?.updateItem(item, position)
    }

    fun onSubmit(position: Int) = listener?.submitNps(position)
}
