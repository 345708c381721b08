// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package q1

class c_2 { fun y() = false; fun b() = Lines(); fun x() {}; fun s() = a1_2() }
class Lines { val b = false; val i: Map<Any?, Any?> = emptyMap() }
class a1_2 { var j: a1_2? = null }
class b_2(val a: c_2) {
    fun b(coordinator: a1_2): Map<Any?, Any?> = emptyMap()
    fun c(coordinator: a1_2, line: Any?) = 0
    companion object { fun a(lines: b_2, line: o1.a_2, position: Int, coordinator: a1_2) {} }
}
