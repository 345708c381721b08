// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package j3

class q_2(val navigator: Any?, val kind: Int, val entry: Any?)
