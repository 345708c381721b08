package internals

import android.view.View
import com.adyen.checkout.blik.BlikView
import com.adyen.checkout.qrcode.QRCodeView
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory

/**
 * Stands in for the click and focus handlers that the Adyen QR code and BLIK views and Braze's modal in-app message
 * factory keep private (they set them on their own views): each runs the library's own handler.
 */
object LibraryClicks {
    /** The QR code view's copy button: the library copies the code. */
    fun qrCodeView(target: QRCodeView, view: View) = run(QRCodeView::class.java, "initView\$lambda-0", target, view)

    /** The modal message's close button: the library closes the message. */
    fun inAppMessageModal(target: DefaultInAppMessageModalViewFactory, view: View) =
        run(DefaultInAppMessageModalViewFactory::class.java, "createInAppMessageView\$lambda\$1", target, view)

    /** The BLIK code field's focus change: the library shows or clears the field's error. */
    fun blikFocus(target: BlikView, view: View?, hasFocus: Boolean) {
        BlikView::class.java.getDeclaredMethod("lambda\$initView\$1", View::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(target, view, hasFocus)
    }

    private fun <T> run(owner: Class<T>, name: String, target: T, view: View) {
        owner.getDeclaredMethod(name, owner, View::class.java).apply { isAccessible = true }.invoke(null, target, view)
    }
}
