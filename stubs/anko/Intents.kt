// Stands in for anko (org.jetbrains.anko, not served): the intent helpers the screens call.
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** An intent for activity [T] carrying [params] as extras. */
inline fun <reified T : Activity> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(requireContext(), T::class.java).putExtras(bundleOf(*params))

/** Adds FLAG_ACTIVITY_NEW_TASK. */
fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
