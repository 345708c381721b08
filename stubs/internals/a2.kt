// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package a2

class o0_2(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?)
class Resolved(val value: Any?)
class t_2 { fun a(request: o0_2) = Resolved(null) }
