// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package androidx.compose.ui.platform

class a2_2 { fun m() = false }
class e0_2(val delegate: f0_2, val scope: a2_2)
class e1_2
class f0_2(val d: Owner, val F: Any?)
class Owner(val snapshotObserver: SnapshotObserver)
class SnapshotObserver { fun a(scope: Any?, onChanged: Any?, block: Any?) {} }
