// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package v

class l1_2(val kind: Int, val target: Any?)
