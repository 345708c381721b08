package menu

import app.contactus.ContactUsEntry

/** What a menu entry does when tapped. */
sealed interface MenuAction

/** Goes to the navigation destination [destinationId]. */
class OpenDestination(val destinationId: Int) : MenuAction
class OpenSubDestination(val destinationId: Int) : MenuAction
class OpenSection(val destinationId: Int) : MenuAction
class OpenDetails(val destinationId: Int) : MenuAction

/** Opens the contact form filled in from [entry]. */
class OpenContactUs(val entry: ContactUsEntry) : MenuAction

/** Opens [url] in the app's web view under [title]. */
class OpenLink(val url: String, val title: String) : MenuAction

/** Opens [url] in the browser. */
class OpenUrl(val url: String) : MenuAction

/** The entries that open a screen of their own. */
enum class MenuItem : MenuAction { ORDER_LIST, LEGAL, ACCOUNT, ACCOUNT_FIRST_OPTION, ACCOUNT_SECOND_OPTION }
