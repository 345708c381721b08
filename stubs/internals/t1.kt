// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package t1

class s_2
class e_2(val a: Any?)
class q_2 { companion object { fun d(semantics: s_2, value: Any?) {} } }
