package o1

import android.content.Context

/** A context handed to the object graph's scopes (service, activity, application). */
class ContextHolder(val context: Context)
