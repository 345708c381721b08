package com.app.tgtg.activities.orderview

/** The delivery order screen shows one page, its status steps, so there are no tabs to set up. */
internal fun ManufacturerOrderActivity.setupTabs() = Unit
