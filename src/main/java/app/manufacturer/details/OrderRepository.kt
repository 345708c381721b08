package app.manufacturer.details

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

/** Checks the FAQ rows of [item] for visibility again as the delivery item screen's header moves or its description unfolds. */
class OrderRepository(private val activity: ManufacturerItemDetailsActivity, private val item: Item) :
    MotionLayout.TransitionListener, () -> Unit {
    override fun invoke() = activity.loadItemImages(item.information.manufacturerInformation?.faqList)

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = invoke()

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = Unit

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
