package gd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import androidx.annotation.DrawableRes
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

/** The apps a link can be shared to, by their package; GENERIC lets the user pick one. */
enum class ShareTarget(val packageName: String?) {
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    SNAPCHAT("com.snapchat.android"),
    TWITTER("com.twitter.android"),
    GENERIC(null),
}

/** Shares a link from [activity] to the app the user picks among the share buttons it makes. */
class ShareHelper(private val activity: Activity) {
    val context: Context get() = activity

    /** A button for [target], drawn with [background]; its tag holds the target. */
    fun createButton(target: ShareTarget, @DrawableRes background: Int) = Button(activity).apply {
        tag = target
        setBackgroundResource(background)
    }

    /** Facebook gets the link through its share dialog; the other apps get it as text. */
    fun share(shareTarget: ShareTarget, sharingUrl: String) {
        if (shareTarget == ShareTarget.FACEBOOK) {
            ShareDialog(activity).show(ShareLinkContent.Builder().setContentUrl(Uri.parse(sharingUrl)).build())
            return
        }
        activity.startActivity(createShareIntent(sharingUrl, shareTarget.packageName))
    }

    companion object {
        /** Sends [text] to the app [packageName], or to the one the user picks when null. */
        fun createShareIntent(text: String, packageName: String?): Intent {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            return packageName?.let { send.setPackage(it) } ?: Intent.createChooser(send, null)
        }
    }
}
