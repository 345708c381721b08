/*
 * Inflates manufacturer_order with no parent and spreads its views over three holders: toolbar,
 * order details and status section. Each holder finds its views by id in its own constructor. All
 * three search the same whole root, so each holder takes the first view in the layout with a given
 * id, not only views inside its own section.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The views of manufacturer_order: the toolbar and the delivery order's status steps. */
class ManufacturerOrderBinding private constructor(val root: View) {
    /**
     * The holders are built in declaration order as the binding's constructor runs, after root is
     * set, so every lookup sees the fully inflated layout.
     */
    val toolbar = Toolbar(root)
    val orderDetails = OrderDetails(root)
    val statusSection = StatusSection(root)

    /** The delivery order's payment status. */
    class StatusSection(root: View) {
        val paymentStatusLayout: View = root.findViewById(R.id.paymentStatusLayout)
    }

    class Toolbar(root: View) {
        val toolBarTitle: TextView = root.findViewById(R.id.toolBarTitle)
        val ivToolbarBack: ImageView = root.findViewById(R.id.ivToolbarBack)
    }

    /**
     * Holds the current status text, its image and the image's background, the estimated title,
     * the line images, and an icon, title and date for both the processed and the received step.
     */
    class OrderDetails(root: View) {
        val status: TextView = root.findViewById(R.id.status)
        val statusImage: ImageView = root.findViewById(R.id.statusImage)
        val statusImageBg: View = root.findViewById(R.id.statusImageBg)
        val statusEstimatedTitle: TextView = root.findViewById(R.id.statusEstimatedTitle)
        val statusActiveLine: ImageView = root.findViewById(R.id.statusActiveLine)
        val statusActiveSecond: ImageView = root.findViewById(R.id.statusActiveSecond)
        val topLine: ImageView = root.findViewById(R.id.topLine)
        val processedIcon: ImageView = root.findViewById(R.id.processedIcon)
        val tvProcessedTitle: TextView = root.findViewById(R.id.tvProcessedTitle)
        val tvProcessedDate: TextView = root.findViewById(R.id.tvProcessedDate)
        val receivedIcon: ImageView = root.findViewById(R.id.receivedIcon)
        val tvReceivedTitle: TextView = root.findViewById(R.id.tvReceivedTitle)
        val tvReceivedDate: TextView = root.findViewById(R.id.tvReceivedDate)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = ManufacturerOrderBinding(inflater.inflate(R.layout.manufacturer_order, null, false))
    }
}
