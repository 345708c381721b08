package app.links

/** Where a link the app is opened with comes from. */
enum class DeepLinkSource {
    /** The app's own scheme, as the links of its push messages use it. */
    PUSH_PAYLOAD,

    /** A web link (http or https), e.g. a shared or a dynamic link. */
    WEB_LINK,

    /** A payment provider sending the user back after a payment. */
    PAYMENT_RETURN,
}
