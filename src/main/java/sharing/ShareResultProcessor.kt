package sharing

import com.facebook.FacebookCallback
import com.facebook.share.Sharer

/** Hands a share dialog's outcome to the callback the share was started with. */
class ShareResultProcessor(val callback: FacebookCallback<Sharer.Result>?)
