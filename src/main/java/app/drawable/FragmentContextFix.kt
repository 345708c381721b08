package app.drawable

import android.content.Context

/**
 * Hilt's FragmentGetContextFix flag: whether a fragment's context stays available after it is
 * detached. No module of the app disables the fix, so it is off for every [context].
 */
@Suppress("UNUSED_PARAMETER")
fun isGetContextFixDisabled(context: Context): Boolean = false
