// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package androidx.compose.ui.platform

class OwnerScope { fun isValidOwnerScope() = false }
class ObservedBlock(val delegate: ReadObserver, val scope: OwnerScope)
class e1_2
class ReadObserver(val owner: Owner, val onReadsChanged: Any?)
class Owner(val snapshotObserver: SnapshotObserver)
class SnapshotObserver { fun observeReads(scope: Any?, onChanged: Any?, block: Any?) {} }
