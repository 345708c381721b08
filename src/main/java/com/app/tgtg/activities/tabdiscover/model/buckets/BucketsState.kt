package com.app.tgtg.activities.tabdiscover.model.buckets

/** The item availability of the discover feed near the user, as the backend names it. */
enum class BucketsState {
    AVAILABLE, SOLD_OUT, NO_ITEMS;

    companion object {
        fun of(status: String?) = entries.firstOrNull { it.name == status }
    }
}
