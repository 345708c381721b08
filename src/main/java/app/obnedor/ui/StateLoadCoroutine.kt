/*
 * Collects the update activity's state flow with loadStateBlock; it returns without collecting
 * when the activity or its flow is null.
 */
package app.obnedor.ui

import pricing.BucketStore

internal suspend fun loadState(owner: InAppUpdateOwner) {
    val activity = owner.updateActivity ?: return
    val flow = activity.stateFlow ?: return
    BucketStore.collectIn(flow, loadStateBlock(owner))
}
