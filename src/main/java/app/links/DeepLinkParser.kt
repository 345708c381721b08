package app.links

import android.net.Uri

/**
 * Reads a link the app is opened with. On the app's own scheme ([PUSH_SCHEME]) the type is the
 * host and path (`<scheme>://me/referral?value=...`), on a web link it is the path; the query
 * parameters value, source, childType, filter, token and userId fill the payload and the others
 * are kept as its parameters. A payment provider's return link is a "payment", or a "donation" for
 * the donation return host. A link without a type has no payload.
 */
class DeepLinkParser(uri: Uri) {
    val source: DeepLinkSource = when (uri.scheme) {
        PUSH_SCHEME -> DeepLinkSource.PUSH_PAYLOAD
        PAYMENT_SCHEME -> DeepLinkSource.PAYMENT_RETURN
        else -> DeepLinkSource.WEB_LINK
    }

    val payload: DeepLinkPayload? = when (source) {
        DeepLinkSource.PAYMENT_RETURN -> DeepLinkPayload(if (uri.host == DONATION_RETURN_HOST) "donation" else "payment")
        DeepLinkSource.PUSH_PAYLOAD -> read(uri, listOfNotNull(uri.host, uri.path?.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))
        DeepLinkSource.WEB_LINK -> read(uri, uri.path.orEmpty().trim('/'))
    }

    private fun read(uri: Uri, type: String): DeepLinkPayload? {
        if (type.isEmpty()) return null
        val query = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        return DeepLinkPayload(
            type = type,
            value = query["value"].orEmpty(),
            source = query["source"],
            childType = query["childType"],
            filter = query["filter"]?.let { DeepLinkFilter(it) },
            token = query["token"],
            userId = query["userId"],
            parameters = HashMap(query - OWN_KEYS).takeIf { it.isNotEmpty() },
        )
    }

    companion object {
        /** The scheme of the app's own links (see the manifest's deep-link filter). */
        const val PUSH_SCHEME = "surplusapp"
        private const val PAYMENT_SCHEME = "adyencheckout"
        private const val DONATION_RETURN_HOST = "donation.example"
        private val OWN_KEYS = setOf("value", "source", "childType", "filter", "token", "userId")
    }
}
