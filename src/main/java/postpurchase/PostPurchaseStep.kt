package postpurchase

/** A step of the post-purchase flow; [promptEnabled] carries the user's opt-in choice to the next screen. */
enum class PostPurchaseStep {
    NOTIFICATION_EXPLANATION,
    EMAIL_EXPLANATION,
    EMAIL_PROMPT,
    PHONE_EXPLANATION,
    PHONE_PROMPT,
    END;

    var promptEnabled: Boolean = false
}
