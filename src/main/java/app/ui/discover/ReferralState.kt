package app.ui.discover

/** Where the friend the user referred stands, by the names the backend sends. */
enum class ReferralState { AWAITING_RESPONSE, RESPONSE_TIME_EXTENDED, ACCEPTED, DECLINED }
