package app.session

/** The session's access token as the app checks it: [isValid] while a signed-in session's tokens are stored. */
class AccessToken(val isValid: Boolean)
