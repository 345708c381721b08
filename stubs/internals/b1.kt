// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package b1

class c0_2 { var n = 0L; var b = 1f; var c = 1f; var d = 0f; var e = 0f; var f = 0f; var g = 0f; var j = 0f; var k = 0f; var l = 0f }
