package com.app.tgtg.activities.tabmepage.userreferral

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** The invite-friends screen; only opened so far (extra openedFrom). */
class InviteFriendsActivity : BaseHiltActivity(15) {
    lateinit var authRepository: AuthRepository
}
