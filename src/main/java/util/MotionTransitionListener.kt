package util

import androidx.constraintlayout.motion.widget.MotionLayout

/** Runs [onEnd] when a motion layout's transition settles on its end state, [onStart] when it settles back. */
class MotionTransitionListener(private val onEnd: () -> Unit, private val onStart: () -> Unit) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = Unit

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (currentId == motionLayout.endState) onEnd() else onStart()
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
