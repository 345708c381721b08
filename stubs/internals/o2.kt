// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package o2

class f_2(val d: Float, val e: Float, val f: Float, val g: Float, val h: Float, val i: Float, val j: Float, val k: Float, val l: Float, val m: Float, val n: Float)
