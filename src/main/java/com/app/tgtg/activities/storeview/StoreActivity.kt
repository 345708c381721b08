package com.app.tgtg.activities.storeview

import appupdate.InAppUpdateActivity

/** The store screen; it is opened with the extras store_id and showLoginOption. */
class StoreActivity : InAppUpdateActivity()
