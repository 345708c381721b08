package app.login

/** How a user signs in. */
enum class LoginMethod { EMAIL_USER }
