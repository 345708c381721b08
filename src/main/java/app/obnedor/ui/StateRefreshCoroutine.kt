/*
 * Collects the update activity's state flow with refreshStateBlock; it throws NullPointerException
 * when updateActivity is null.
 */
package app.obnedor.ui

import pricing.BucketStore

internal suspend fun refreshState(owner: InAppUpdateOwner) {
    BucketStore.collectIn(owner.updateActivity!!.stateFlow, refreshStateBlock(owner))
}
