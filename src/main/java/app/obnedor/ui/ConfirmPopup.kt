/*
 * Builds and shows a confirmation popup from properties set beforehand. Callers assign texts,
 * images, colours and actions, then call show(), which inflates the layout, fills or hides each
 * view, wires both buttons and shows the window. Any text view whose value is null is hidden. Both
 * button listeners dismiss the window before running their optional action. Without an anchor view
 * the window is shown by a runnable posted to the activity's content view, so show() can return
 * before the window appears. Builder offers a message-only variant that closes itself after a
 * delay.
 */
package app.obnedor.ui

import android.app.Activity
import android.graphics.Point
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.airbnb.lottie.LottieCompositionFactory
import app.donations.DonationLayoutListener
import app.shared.util.SharedUtils
import app.ui.listeners.LottieAnimationListener
import app.util2.ActionUrlSpan
import clicks.ClickDelegate
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.customview.BottomFadingScrollView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import links.UrlSpanAction
import popups.PopupDismissListener

/**
 * A null activity is allowed: the resource setters then store null, and show() returns null
 * without building anything.
 */
class ConfirmPopup(val activity: Activity?) {
    var title: String? = null
    var description: CharSequence? = null
    var helperText: String? = null
    var positiveText: String? = null
    var negativeText: String? = null

    /**
     * Drawable resource id; show() sets it as the positive button's background only when it is
     * non-null.
     */
    var positiveBackground: Int? = null
    /**
     * Colour state list resource id for the negative button's text; when it is null the layout's
     * colour stays.
     */
    var negativeTextColor: Int? = null

    /**
     * -1 means there is no cover image, and show() hides the image view.
     */
    var imageResource: Int = -1

    /**
     * show() uses this value for both the window's focusability and its outside-touch flag, so a
     * focusable popup also closes on a touch outside it.
     */
    var focusable: Boolean = true
    var animated: Boolean = false
    var negativeAllCaps: Boolean = false
    var showCloseButton: Boolean = false

    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null

    /**
     * Only its window is used, as the token for showAtLocation; the popup is centred in that
     * window and is not placed next to the view.
     */
    @JvmField
    var anchorView: View? = null

    var linkifyDescription: Boolean = false
    /**
     * Cover height in pixels; only values above 0 replace the height from the layout.
     */
    var imageMaxHeight: Int = 0

    /**
     * Each string setter below stores null when activity is null, which makes show() hide that
     * view.
     */
    fun setDescriptionRes(res: Int) {
        description = activity?.resources?.getString(res)
    }

    fun setNegativeTextRes(res: Int) {
        negativeText = activity?.resources?.getString(res)
    }

    fun setPositiveBackgroundRes(res: Int) {
        positiveBackground = res
    }

    fun setPositiveTextRes(res: Int) {
        positiveText = activity?.resources?.getString(res)
    }

    fun setTitleRes(res: Int) {
        title = activity?.resources?.getString(res)
    }

    /**
     * When set, the animation view is shown and the composition is fetched from this URL
     * asynchronously; the listener is attached to that load task.
     */
    var animationUrl: String? = null

    fun setAnchorView(view: View) {
        anchorView = view
    }

    fun show(): PopupWindow? {
        // Returns null for a missing or finishing activity, so no window is built for a screen
        // that is closing.
        val act = activity ?: return null
        if (act.isFinishing) return null

        val contentView = PopupLayout(act)
        val size = Point()
        act.windowManager.defaultDisplay.getSize(size)
        // Leaves 32dp of the display width free; if dpToPx(32) gives 96 on a 1080px-wide display,
        // the window is 984px wide.
        val width = size.x - SharedUtils.dpToPx(32)
        val height = size.y - SharedUtils.dpToPx(32)
        View.inflate(contentView.context, R.layout.confirm_popup, contentView)
        // The same 32dp margin caps the content height, while the window itself wraps its content.
        contentView.maxHeight = height
        val popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT)

        val tvTitle: TextView = contentView.findViewById(R.id.tvTitle)
        val tvDescription: TextView = contentView.findViewById(R.id.tvDescription)
        val tvHelperText: TextView = contentView.findViewById(R.id.tvHelperText)
        val btnPositive: Button = contentView.findViewById(R.id.btnPositive)
        val btnNegative: Button = contentView.findViewById(R.id.btnNegative)
        val ivCover: ImageView = contentView.findViewById(R.id.ivCover)
        val lottieAnimationView: LottieAnimationView = contentView.findViewById(R.id.animation)
        val svDescription: BottomFadingScrollView = contentView.findViewById(R.id.svDescription)

        setTextOrHide(tvTitle, title)

        if (imageResource != -1) {
            ivCover.setImageResource(imageResource)
        } else {
            ivCover.visibility = View.GONE
        }

        if (animationUrl != null) {
            lottieAnimationView.visibility = View.VISIBLE
            val compositionTask = LottieCompositionFactory.fromUrl(act, animationUrl!!)
            compositionTask.addListener(LottieAnimationListener(lottieAnimationView, 1))
        } else {
            lottieAnimationView.visibility = View.GONE
        }

        if (imageMaxHeight > 0) {
            ivCover.layoutParams.height = imageMaxHeight
        }

        // setTextOrHide hides the title only when title is null; in that case the description gets
        // a 24dp top margin.
        if (tvTitle.visibility == View.GONE) {
            val descLayoutParams = tvDescription.layoutParams as LinearLayout.LayoutParams
            descLayoutParams.setMargins(0, SharedUtils.dpToPx(24), 0, 0)
            tvDescription.layoutParams = descLayoutParams
        }

        // The description is parsed as HTML, and LinkMovementMethod is set so that its link spans
        // receive clicks.
        if (linkifyDescription && description != null) {
            val greenColor = ContextCompat.getColor(act, R.color.green_10)
            tvDescription.setLinkTextColor(greenColor)
            tvDescription.movementMethod = LinkMovementMethod.getInstance()
            val spanned = SharedUtils.fromHtmlText(description!!)
            val spannable = SpannableString(spanned)
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            // Swap each plain URL span for one that routes the click through this popup
            for (span in spans) {
                val action = UrlSpanAction(this, 25, span)
                val actionSpan = ActionUrlSpan(act, action, span.url)
                // Start and end are read before removeSpan, because a span that has been removed
                // reports -1 for both.
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                spannable.removeSpan(span)
                spannable.setSpan(actionSpan, start, end, 0)
            }
            tvDescription.text = spannable
        } else {
            // Without linkify the description is shown as given, with no HTML parsing, and it is
            // hidden when null.
            setTextOrHide(tvDescription, description)
        }

        setTextOrHide(tvHelperText, helperText)

        if (positiveBackground != null) {
            val drawable = act.getDrawable(positiveBackground!!)
            btnPositive.background = drawable
        }

        setTextOrHide(btnPositive, positiveText)

        val positiveListener = View.OnClickListener { _ ->
            popupWindow.dismiss()
            positiveAction?.invoke()
        }
        // A click dismisses first, so the dismiss listener set below runs before positiveAction;
        // an unset action only closes the window.
        btnPositive.setOnClickListener(ClickDelegate(positiveListener))

        // The 4dp top margin is applied on every show, whatever the layout's margin was.
        val negativeLayoutParams = btnNegative.layoutParams as LinearLayout.LayoutParams
        negativeLayoutParams.setMargins(0, SharedUtils.dpToPx(4), 0, 0)
        btnNegative.layoutParams = negativeLayoutParams
        btnNegative.isAllCaps = negativeAllCaps

        setTextOrHide(btnNegative, negativeText)

        if (negativeTextColor != null) {
            val textColor = ContextCompat.getColorStateList(act, negativeTextColor!!)
            btnNegative.setTextColor(textColor)
        }

        // The bold font is applied to the negative button in every case, replacing the layout's
        // typeface.
        val boldTypeface = ResourcesCompat.getFont(act, R.font.tenon_bold)
        btnNegative.typeface = boldTypeface

        val negativeListener = View.OnClickListener { _ ->
            popupWindow.dismiss()
            negativeAction?.invoke()
        }
        btnNegative.setOnClickListener(ClickDelegate(negativeListener))
        val dismissListener = PopupDismissListener(1, this)

        popupWindow.setOnDismissListener(dismissListener)
        popupWindow.isFocusable = focusable
        popupWindow.isOutsideTouchable = focusable
        if (animated) {
            popupWindow.animationStyle = R.style.waiting_third_party_popup_animation
        }

        // With an anchor the window is shown at once, centred, and its background is dimmed.
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
            SharedUtils.dimPopupBackground(popupWindow)
        } else {
            // Without an anchor, showing is deferred to the content view's message queue; any
            // throwable while looking up the view or posting makes show() return null, although
            // the window is already built.
            try {
                val decorView = act.findViewById<View>(android.R.id.content)
                val showAction = PopupShowRunnable(popupWindow, 0, decorView)
                decorView.post(showAction)
            } catch (e: Throwable) {
                return null
            }
        }

        val observer = svDescription.getViewTreeObserver()
        // Adding a listener to a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so it is checked first.
        if (observer.isAlive) {
            val callback = DonationLayoutListener(4, svDescription, ivCover)
            observer.addOnGlobalLayoutListener(callback)
        }

        // On the posted path the returned window may not be showing yet.
        return popupWindow
    }

    /** A short confirmation: the message alone, closed after [duration] milliseconds. */
    class Builder(var activity: Activity?) {
        /**
         * Delay in milliseconds before dismissing; with the default 0 the dismiss runs as soon as
         * the main loop handles the posted message.
         */
        var duration = 0L
        private var text: String? = null

        fun message(text: String) = apply { this.text = text }

        fun show() {
            // When show() returns null, no dismiss is scheduled.
            val window = ConfirmPopup(activity).apply { description = text }.show() ?: return
            window.contentView.postDelayed({ window.dismiss() }, duration)
        }
    }

    companion object {
        /**
         * Only ever hides: non-null text, including an empty string, is set without changing
         * visibility, so a view hidden earlier stays hidden.
         */
        @JvmStatic
        fun setTextOrHide(view: TextView, text: CharSequence?) {
            if (text != null) {
                view.text = text
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
