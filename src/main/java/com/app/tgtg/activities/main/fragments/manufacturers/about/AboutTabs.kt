package com.app.tgtg.activities.main.fragments.manufacturers.about

/** The about screen's tabs need nothing before the pager is prepared: its tab bar and buttons are wired there. */
internal fun ManufacturerAboutActivity.setupTabs() = Unit
