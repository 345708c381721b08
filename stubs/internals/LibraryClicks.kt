package internals

import android.view.View
import com.adyen.checkout.qrcode.QRCodeView
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory

/**
 * Stands in for the click handlers that the Adyen QR code view and Braze's modal in-app message
 * factory keep private (they set them on their own views): each runs the library's own handler.
 */
object LibraryClicks {
    /** The QR code view's copy button: the library copies the code. */
    fun qrCodeView(target: QRCodeView, view: View) = run(QRCodeView::class.java, "initView\$lambda-0", target, view)

    /** The modal message's close button: the library closes the message. */
    fun inAppMessageModal(target: DefaultInAppMessageModalViewFactory, view: View) =
        run(DefaultInAppMessageModalViewFactory::class.java, "createInAppMessageView\$lambda\$1", target, view)

    private fun <T> run(owner: Class<T>, name: String, target: T, view: View) {
        owner.getDeclaredMethod(name, owner, View::class.java).apply { isAccessible = true }.invoke(null, target, view)
    }
}
