package com.braintreepayments.api

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/** Hands a Facebook share's result, cancel (null) or error to [callback] (kind 0). */
class FacebookShareCallback(@Suppress("unused") private val kind: Int, private val callback: (Any?) -> Unit) : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) = callback(result)
    override fun onCancel() = callback(null)
    override fun onError(error: FacebookException) = callback(error)
}
