package com.app.tgtg.activities.tabmepage.storelogin

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** The store sign-in screen; only opened so far. */
class StoreLoginActivity : BaseHiltActivity(14) {
    lateinit var authRepository: AuthRepository
}
