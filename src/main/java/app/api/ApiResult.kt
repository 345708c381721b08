package app.api

/** A failed call as a screen shows it: the backend's error [code] and a [message] for the user, if any. */
class ApiResult(val code: Int, val message: String?)
