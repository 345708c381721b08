// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package a0

object l_2 { fun x(value: Any?) {} }
