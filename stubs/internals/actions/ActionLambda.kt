// Stands in for a library's internal action over a data source, which the app's merged
// dispatcher (app.address.edit.DispatchLambda kind 9) creates; no library API has it.
package actions

import sources.DataSource

/** An action of [kind] over [source]. */
class ActionLambda(val kind: Int, val source: DataSource)
