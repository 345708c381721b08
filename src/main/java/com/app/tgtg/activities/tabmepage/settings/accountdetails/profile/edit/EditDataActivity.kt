package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit

import app.session.AuthRepository
import appupdate.InAppUpdateActivity

/** Editing the user's data; only opened so far. */
class EditDataActivity : InAppUpdateActivity() {
    lateinit var authRepository: AuthRepository
}
