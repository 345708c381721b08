package com.app.tgtg.activities.tabmepage.userreferral

import app.session.AuthRepository
import appupdate.InAppUpdateActivity

/** The invite-friends screen; only opened so far (extra openedFrom). */
class InviteFriendsActivity : InAppUpdateActivity() {
    lateinit var authRepository: AuthRepository
}
