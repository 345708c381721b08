package com.app.tgtg.activities.tabmepage.storelogin

import app.session.AuthRepository
import appupdate.InAppUpdateActivity

/** The store sign-in screen; only opened so far. */
class StoreLoginActivity : InAppUpdateActivity() {
    lateinit var authRepository: AuthRepository
}
