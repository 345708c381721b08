// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package m0

class g_2 { fun b(state: w0.j_2) {} }
