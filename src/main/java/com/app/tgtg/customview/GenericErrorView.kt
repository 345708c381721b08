package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import app.obnedor.ui.ErrorActionClickHandler
import com.app.tgtg.R
import app.state.ClickTarget
import app.state.ClickTargetK
import app.state.ClickTargetM
import app.state.ClickTargetN
import app.state.ClickTargetO
import app.state.ClickTargetP
import app.state.ErrorState
import app.state.GenericError

/** Shown in place of a screen's content when it failed to load; its button runs the error's action. */
class GenericErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val actionButton: Button

    init {
        orientation = VERTICAL
        inflate(context, R.layout.generic_error_view, this)
        actionButton = findViewById(R.id.btnErrorAction)
    }

    fun setError(error: ClickTarget) {
        // The action type ErrorActionClickHandler expects for each kind of target
        val actionType = when (error) {
            is ClickTargetP -> 0
            is ClickTargetN -> 1
            is ClickTargetO -> 2
            is ErrorState -> 3
            is ClickTargetM -> 4
            is ClickTargetK -> 5
            is GenericError -> 6
        }
        val handler = ErrorActionClickHandler(error, actionType)
        actionButton.setOnClickListener { handler(it) }
    }
}
